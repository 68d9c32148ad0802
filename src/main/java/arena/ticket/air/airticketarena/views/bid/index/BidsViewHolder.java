/*
 * Caches the views of one bid card so BidsAdapter can fill them on bind without repeated lookups.
 * The inner details card is found twice, as the public cardViewBidInside and as the private
 * customExpandableView. It starts gone and disabled; BidsFragment's click listener toggles its
 * visibility, and a successful deletion hides it.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;

public class BidsViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewJourney;
    public TextView textViewTotal;
    public TextView textViewOutboundDate;
    public TextView textViewInboundDate;
    public TextView textViewTicketType;
    public TextView textViewClassType;
    public TextView textViewBidDate;
    public ImageView imageViewDeleteBid;
    /**
     * The same view as cardViewBidInside, used only to set its starting state.
     */
    private View customExpandableView;
    public CardView cardViewBid;
    public CardView cardViewBidInside;

    public BidsViewHolder(View v)
    {
        super(v);

        textViewJourney = v.findViewById(R.id.text_view_journey);
        textViewTotal = v.findViewById(R.id.text_view_total_price);
        textViewOutboundDate = v.findViewById(R.id.text_view_bid_outbound_date);
        textViewInboundDate = v.findViewById(R.id.text_view_bid_inbound_date);
        textViewTicketType = v.findViewById(R.id.text_view_bid_card_type);
        textViewClassType = v.findViewById(R.id.text_view_bid_class_type);
        textViewBidDate = v.findViewById(R.id.text_view_bid_date);
        imageViewDeleteBid = v.findViewById(R.id.image_view_delete_bid);
        cardViewBid = v.findViewById(R.id.card_view_bid_main);
        cardViewBidInside = v.findViewById(R.id.card_view_bid_iniside);

        customExpandableView = v.findViewById(R.id.card_view_bid_iniside);
        // Details start collapsed whenever a card is created, and a tap on the card expands them.
        customExpandableView.setVisibility(View.GONE);
        customExpandableView.setEnabled(false);
    }
}
