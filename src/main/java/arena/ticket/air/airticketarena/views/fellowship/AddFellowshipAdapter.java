/*
 * Shows the user's fellows as a checkable list for choosing the travellers on a booking. Each bind
 * works out the fellow's age from the birth date, labels the row infant, child or adult, and tags
 * the row and its check box with the fellow. The bind also records the holder, so that
 * `disableCheckBox` and `enableCheckBox` can later switch whole categories off or on. Callers are
 * expected to call these from the check listener once a box's checked count changes, passing the
 * category as "Adult", "Child" or "Infant".
 */
package arena.ticket.air.airticketarena.views.fellowship;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.models.Fellow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddFellowshipAdapter extends RecyclerView.Adapter<AddFellowshipViewHolder> {


    private List<Fellow> fellowship;
    private final Context context;
    private View.OnClickListener viewClickListener;
    private View.OnClickListener checkClickListener;
    /**
     * Gains an entry on every bind and is never cleared, so a recycled holder can appear more than
     * once. A repeat only repeats the same `setEnabled` call.
     */
    private List<AddFellowshipViewHolder> addFellowshipViewHolders;
    private int adultCount;
    /**
     * Requested child places; a value of 0 disables child boxes at bind time.
     */
    private int childrenCount;
    /**
     * Requested infant places; a value of 0 disables infant boxes at bind time.
     */
    private int infantCount;


    public AddFellowshipAdapter(List<Fellow> fellowship, Context context, View.OnClickListener viewClickListener, View.OnClickListener checkClickListener, int adultCount, int childrenCount, int infantCount) {
        this.fellowship = fellowship;
        this.context = context;
        this.viewClickListener = viewClickListener;
        this.checkClickListener = checkClickListener;
        this.addFellowshipViewHolders = new ArrayList<>();
        this.adultCount = adultCount;
        this.childrenCount = childrenCount;
        this.infantCount = infantCount;
    }

    @Override
    public AddFellowshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_add_fellowship, parent, false);

        return new AddFellowshipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddFellowshipViewHolder holder, int position) {

        final Fellow fellow = this.fellowship.get(position);
        holder.textViewFellowshipFullName.setText(fellow.getName() + " " + fellow.getSurname());
        // The "yyyy-MM-dd" pattern must match the stored birth date. A fixed locale keeps parsing
        // the same whatever the device language is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        try {
            Date date = simpleDateFormat.parse(fellow.getDateOfBirth());

            // The parsed date is split into numeric parts: a birth date "2015-03-10" gives day
            // "10", month "03" and year "2015", passed to `getAge` as 10, 3 and 2015.
            String day = (String) DateFormat.format("dd",   date);
            String monthNumber = (String) DateFormat.format("MM",   date);
            String year = (String) DateFormat.format("yyyy", date);
            int age = HelperFunctions.getAge(Integer.parseInt(year),Integer.parseInt(monthNumber),Integer.parseInt(day));
            // The age is stored on the fellow because later age checks, here and in
            // `disableCheckBox` and `enableCheckBox`, read `getAge` rather than parsing again.
            fellow.setAge(age);

            // Under 2 is infant, 2 to 11 is child, and 12 or over is adult.
            if(age < 2){
                holder.textViewLifeCycle.setText(R.string.infant);
            }else if(age >= 2 && age < 12){
                holder.textViewLifeCycle.setText(R.string.child);
            }else{
                holder.textViewLifeCycle.setText(R.string.adult);
            }
        } catch (ParseException e) {
            // On a bad date the age keeps whatever the fellow already held, and the life-cycle
            // label is not set in this bind.
            e.printStackTrace();
        }


        // Both tags carry the fellow so the click listeners and the enable and disable passes can
        // tell which fellow a view belongs to.
        holder.itemView.setTag(fellow);
        holder.itemView.setOnClickListener(viewClickListener);
        holder.checkBoxIsChecked.setTag(fellow);
        holder.checkBoxIsChecked.setOnClickListener(checkClickListener);
        addFellowshipViewHolders.add(holder);

        // A reused row may come ticked or disabled from another fellow, so each box shows this
        // fellow's tick and starts enabled. With no infant or child places requested, that
        // category's box is then disabled. Adult boxes are never disabled at bind time.
        holder.checkBoxIsChecked.setChecked(fellow.isChecked());
        holder.checkBoxIsChecked.setEnabled(true);
        if(infantCount == 0){
            if(fellow.getAge() < 2){
                holder.checkBoxIsChecked.setEnabled(false);
            }
        }

        if(childrenCount == 0){
            if(fellow.getAge() >= 2 && fellow.getAge() < 12 ){
                holder.checkBoxIsChecked.setEnabled(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.fellowship.size();
    }

    public void setFellowship(List<Fellow> fellowship){
        this.fellowship = fellowship;
        // Redraws every row. The recorded holders are kept, and their tags are updated as rows
        // rebind.
        notifyDataSetChanged();
    }

    /**
     * Once checkedCount reaches maxCount, unchecked boxes of the category are disabled. lifeCycle
     * must be exactly "Adult", "Child" or "Infant", and here adult means age 12 or over.
     */
    public void disableCheckBox(int checkedCount,int maxCount,String lifeCycle, int fellowId){
        // Below the limit nothing changes. For example, with `maxCount` 2 and `checkedCount` 2 for
        // "Adult", every unchecked box of a fellow aged 12 or over is disabled.
        if(checkedCount >= maxCount){
            for(AddFellowshipViewHolder holder : addFellowshipViewHolders){
                Fellow fellow = (Fellow) holder.checkBoxIsChecked.getTag();
                if(lifeCycle.equals("Adult")){

                    if(fellow.getAge() >= 12){
                        if(!(holder.checkBoxIsChecked.isChecked())){
                            holder.checkBoxIsChecked.setEnabled(false);
                        }
                    }

                }else if(lifeCycle.equals("Child")){
                    if(fellow.getAge() < 12 && fellow.getAge() >=2){
                        if(!(holder.checkBoxIsChecked.isChecked())){
                            holder.checkBoxIsChecked.setEnabled(false);
                        }
                    }
                }else if(lifeCycle.equals("Infant")){
                    if(fellow.getAge() < 2){
                        if(!(holder.checkBoxIsChecked.isChecked())){
                            holder.checkBoxIsChecked.setEnabled(false);
                        }
                    }
                }

                // The fellow identified by `fellowId` is re-enabled whatever its category, after
                // the category pass has run.
                if(fellow.getId() == fellowId){
                    holder.checkBoxIsChecked.setEnabled(true);
                }

            }
        }
    }

    /**
     * `checkedCount` and `maxCount` are not read here. Every recorded box in the category is
     * enabled, checked or not, including boxes the bind disabled because that category had no
     * places.
     */
    public void enableCheckBox(int checkedCount,int maxCount,String lifeCycle){
        for(AddFellowshipViewHolder holder : addFellowshipViewHolders){
            Fellow fellow = (Fellow) holder.checkBoxIsChecked.getTag();
            // Any other `lifeCycle` string matches no branch, so no box changes.
            if(lifeCycle.equals("Adult")){
                if(fellow.getAge() >= 12){
                    holder.checkBoxIsChecked.setEnabled(true);
                }

            }else if(lifeCycle.equals("Child")){
                if(fellow.getAge() < 12 && fellow.getAge() >=2){
                    holder.checkBoxIsChecked.setEnabled(true);
                }
            }else if(lifeCycle.equals("Infant")){
                if(fellow.getAge() < 2){
                    holder.checkBoxIsChecked.setEnabled(true);
                }
            }

        }

    }


}
