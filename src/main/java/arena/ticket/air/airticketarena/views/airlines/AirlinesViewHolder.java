/*
 * Holds the name and price TextViews of one airline row, looked up once so that binding avoids
 * repeated findViewById calls.
 */
package arena.ticket.air.airticketarena.views.airlines;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;

public class AirlinesViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views
     */
    TextView textViewAirlines;
    TextView textViewPrice;

    /**
     * Both ids must exist in the inflated row layout; otherwise the fields stay null and binding
     * throws.
     */
    AirlinesViewHolder(View v) {
        super(v);
        textViewAirlines = v.findViewById(R.id.text_view_airline_name);
        textViewPrice = v.findViewById(R.id.text_view_price);
    }
}
