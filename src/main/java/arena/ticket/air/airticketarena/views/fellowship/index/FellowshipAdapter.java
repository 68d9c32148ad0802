/*
 * Binds a list of Fellow records to RecyclerView rows that show each fellow's full name and
 * nickname. Each row stores its Fellow as the view tag, so the one click listener shared by all
 * rows can tell which fellow was tapped. setFellowship swaps in a whole new list and redraws.
 */
package arena.ticket.air.airticketarena.views.fellowship.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.models.Fellow;

import java.util.List;

public class FellowshipAdapter extends RecyclerView.Adapter<FellowshipViewHolder> {

    private final Context context;
    private List<Fellow> fellowship;
    private View.OnClickListener viewClickListener;

    public FellowshipAdapter(List<Fellow> fellowship, Context context, View.OnClickListener viewClickListener) {
        this.fellowship = fellowship;
        this.context = context;
        this.viewClickListener = viewClickListener;
    }

    @Override
    public FellowshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_fellowship, parent, false);
        return new FellowshipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FellowshipViewHolder holder, int position) {
        Fellow fellow = fellowship.get(position);

        // The full name is the name and surname joined by one space, so "Ana" and "Ban" give "Ana
        // Ban".
        holder.textViewFellowshipFullName.setText(fellow.getName() + " " + fellow.getSurname());
        holder.textViewFellowshipNickname.setText(fellow.getNickname());

        // The click listener passed to the constructor reads this tag back and casts it to Fellow.
        holder.itemView.setTag(fellow);
        holder.itemView.setOnClickListener(viewClickListener);
    }

    @Override
    public int getItemCount() {
        return fellowship.size();
    }

    /**
     * This keeps the given list reference. notifyDataSetChanged then rebinds every row, because no
     * per-item difference is computed.
     */
    public void setFellowship(List<Fellow> fellowship) {
        this.fellowship = fellowship;
        notifyDataSetChanged();
    }
}
