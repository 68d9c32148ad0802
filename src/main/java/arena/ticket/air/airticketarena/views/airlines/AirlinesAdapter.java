/*
 * Binds a list of Airline objects to RecyclerView rows, each showing a name and a price and
 * sharing one click listener. Rows are inflated from list_item_airline; binding stores the Airline
 * as the row's tag, so a listener can recover the tapped item with getTag(). setAirlines replaces
 * the whole list and redraws every row.
 */
package arena.ticket.air.airticketarena.views.airlines;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.models.Airline;

import java.util.List;

public class AirlinesAdapter extends RecyclerView.Adapter<AirlinesViewHolder> {

    // List of airlines
    private List<Airline> airlines;
    private final Context context;
    private View.OnClickListener viewClickListener;

    AirlinesAdapter(List<Airline> airlines, Context context, View.OnClickListener listener) {
        this.airlines = airlines;
        this.context = context;
        viewClickListener = listener;
    }

    @Override
    public AirlinesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_airline, parent, false);
        return new AirlinesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AirlinesViewHolder holder, int position) {
        Airline airline = airlines.get(position);
        holder.textViewAirlines.setText(airline.getName());
        // Appending an empty string turns the price into a String; a bare int passed to setText
        // would be read as a resource id.
        holder.textViewPrice.setText(airline.getPrice() + "");
        holder.itemView.setTag(airline);
        holder.itemView.setOnClickListener(viewClickListener);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the constructor and setAirlines store whatever they are
        // given.
        return airlines.size();
    }

    void setAirlines(List<Airline> airlines) {
        this.airlines = airlines;
        // Full refresh with no per-item diff, because the old list is dropped rather than
        // compared.
        notifyDataSetChanged();
    }
}
