/*
 * Shows the user's bids as expandable cards in a RecyclerView, each card holding a nested
 * fellowship list with its own BidFellowAdapter. Binding fills dates, class, flight type, route
 * and total price from the Bid. It also wires a delete icon that asks for confirmation, calls
 * BidService.deleteBid and hides the card on a successful reply. Row taps go to the listener
 * passed in by the caller, and setBids swaps the whole list and redraws it.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.DateHelper;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.models.Bid;
import arena.ticket.air.airticketarena.models.Fellow;
import arena.ticket.air.airticketarena.services.bids.BidService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidsAdapter extends RecyclerView.Adapter<BidsViewHolder>
{
    private List<Bid> bids;
    private Activity context;
    private View.OnClickListener viewClickListener;
    private List<Fellow> fellowship;
    private BidFellowAdapter fellowAdapter;
    private BidService bidService;

     BidsAdapter(List<Bid> bids, Activity context, View.OnClickListener viewClickListener, BidService bidService)
    {
        this.bids = bids;
        this.context = context;
        this.viewClickListener = viewClickListener;
        this.bidService = bidService;
    }

    /**
     * Returns the adapter created by the most recent onCreateViewHolder call, and null before any
     * card has been created.
     */
    public BidFellowAdapter getBidFellowAdapter()
    {
        return this.fellowAdapter;
    }

    @Override
    public BidsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bid, parent, false);

        // The nested list needs its own LayoutManager, because one manager can be attached to only
        // one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerViewFellows = v.findViewById(R.id.recycler_view_list_bid_fellowship);
        recyclerViewFellows.setLayoutManager(layoutManager);

        // Each new card starts with an empty fellowship list, which onBindViewHolder replaces with
        // the bid's fellows. The field keeps only the latest card's adapter.
        fellowAdapter = new BidFellowAdapter(v.getContext(), new ArrayList<>());

        recyclerViewFellows.setAdapter(fellowAdapter);

        return new BidsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BidsViewHolder holder, int position)
    {
        Bid bid = bids.get(position);
        // A card hidden by a termination is reused for other bids, so a bound card shows again.
        holder.cardViewBid.setVisibility(View.VISIBLE);

        // Each card has its own fellowship list adapter
        RecyclerView recyclerViewFellows = holder.itemView.findViewById(R.id.recycler_view_list_bid_fellowship);
        ((BidFellowAdapter) recyclerViewFellows.getAdapter()).setFellowship(bid.getFellowship());

        holder.textViewOutboundDate.setText(DateHelper.formatDate(bid.getDepartureDate()));
        // A one-way bid clears the inbound date that a reused card may still show.
        if(bid.getReturnDate() != null)
            holder.textViewInboundDate.setText(DateHelper.formatDate(bid.getReturnDate()));
        else
            holder.textViewInboundDate.setText("");
        // Class codes 1 to 4 map to labels, and any other code keeps the Economy default, so code
        // 7 shows Economy.
        String travelClass = "Economy";

        switch (bid.getTravelClass())
        {
            case 1:
                travelClass = "Economy";
                break;
            case 2:
                travelClass = "Premium";
                break;
            case 3:
                travelClass = "Bussines";
                break;
            case 4:
                travelClass = "First";
                break;
            default:
                break;
        }

        // The flight type has no fallback: codes other than 1 or 2 leave it null, and TextView
        // shows null text as empty.
        String travelType = null;
        switch (bid.getFlightType())
        {
            case 1:
                travelType = "Direct";
                break;
            case 2:
                travelType = "Stopover";
                break;
            default:
                break;
        }

        holder.textViewClassType.setText(travelClass);
        holder.textViewTicketType.setText(travelType);
        holder.textViewBidDate.setText(DateHelper.formatDate(bid.getDepartureDate()));
        // The route is the origin and destination IATA codes joined by a dash, for example
        // ZAG-LHR.
        holder.textViewJourney.setText(bid.getAirportsOrigin().getIataCode() + "-" + bid.getAirportsDestination().getIataCode());
        // The total sums count times bid for each passenger type, so 2 adults at 100, 1 child at
        // 50 and no infants give 250 after the euro sign.
        holder.textViewTotal.setText("\u20ac " + (bid.getAdultCount() * bid.getAdultBid() +
                bid.getChildrenCount() * bid.getChildrenBid() +
                bid.getInfantCount() * bid.getInfantBid()));

        // The listener is set again on each bind and replaces the previous bid's, so the dialog
        // targets the bid the card currently shows.
        holder.imageViewDeleteBid.setOnClickListener(view -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.bid_termination_message))
                    .setPositiveButton(context.getResources().getString(R.string.terminate), (dialogInterface, i) -> {
                        bidService.deleteBid(bid.getId()).enqueue(new Callback<ApiHelper<Bid>>() {
                            @Override
                            public void onResponse(Call<ApiHelper<Bid>> call, Response<ApiHelper<Bid>> response) {
                                // A reply counts as a deletion only if the HTTP status is
                                // successful and the body's success flag is true. The card is
                                // hidden in place rather than removed, so the bid stays in bids
                                // until setBids runs again.
                                if(response.isSuccessful() && response.body().getSuccess())
                                {
                                    holder.cardViewBid.setVisibility(View.GONE);
                                    holder.cardViewBidInside.setVisibility(View.GONE);
                                    ToastHelper.getSuccessToaster(context).show();
                                }
                                else
                                    ToastHelper.getFailedToaster(context).show();
                            }

                            @Override
                            public void onFailure(Call<ApiHelper<Bid>> call, Throwable t) {
                                ToastHelper.getFailedToaster(context).show();
                            }
                        });
                    })
                    .setNegativeButton(context.getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                        dialogInterface.cancel();
                    }).show();
        });

        // Storing the Bid as the row's tag lets a click listener recover the tapped bid from the
        // view alone.
        holder.itemView.setTag(bid);
        holder.itemView.setOnClickListener(viewClickListener);
    }

    @Override
    public int getItemCount()
    {
        return bids.size();
    }

    /**
     * Replaces the list reference as given and redraws all cards.
     */
    void setBids(List<Bid> bids)
    {
        this.bids = bids;
        notifyDataSetChanged();
    }

    void setFellowship(List<Fellow> fellowship)
    {
        this.fellowship = fellowship;
        notifyDataSetChanged();
    }
}
