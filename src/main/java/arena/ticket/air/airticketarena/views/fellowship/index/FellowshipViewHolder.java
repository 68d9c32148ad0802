/*
 * Holds the name and nickname TextViews of one list_item_fellowship row. They are looked up once
 * here, and FellowshipAdapter reads these package-private fields each time it binds the row.
 */
package arena.ticket.air.airticketarena.views.fellowship.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;

public class FellowshipViewHolder extends RecyclerView.ViewHolder {

    TextView textViewFellowshipFullName;
    TextView textViewFellowshipNickname;

    FellowshipViewHolder(View v) {
        super(v);
        textViewFellowshipFullName = v.findViewById(R.id.text_view_name);
        textViewFellowshipNickname = v.findViewById(R.id.text_view_nickname);
    }
}
