/*
 * Looks up the two TextViews of a fellowship row once, when the row is created, so
 * BidFellowAdapter can fill them on each bind without searching the view again.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;

public class BidFellowViewHolder extends RecyclerView.ViewHolder
{
    TextView textViewFellowName;
    TextView textViewNickname;

    public BidFellowViewHolder(View v)
    {
        super(v);

        textViewFellowName = v.findViewById(R.id.text_view_bid_fellowship_name);
        textViewNickname = v.findViewById(R.id.text_view_bid_fellowship_nickname);
    }
}
