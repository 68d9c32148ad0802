/*
 * Feeds a RecyclerView with one row per Fellow, inflating list_item_bid_fellowship rows through
 * BidFellowViewHolder and filling each with a full name and nickname. The list is held by
 * reference and can be swapped whole through setFellowship, which redraws every row. BidsAdapter
 * gives each bid card one of these and swaps in that bid's fellowship on bind.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.models.Fellow;

import java.util.List;

public class BidFellowAdapter extends RecyclerView.Adapter<BidFellowViewHolder>
{
    private List<Fellow> fellows;
    private final Context context;

    public BidFellowAdapter(Context context, List<Fellow> fellows)
    {
        this.context = context;
        this.fellows = fellows;
    }

    @Override
    public BidFellowViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bid_fellowship, parent, false);
        return new BidFellowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BidFellowViewHolder holder, int position)
    {
        Fellow fellow = fellows.get(position);
        // Name and surname are joined with one space, so a name "A" and surname "B" show as "A B".
        holder.textViewFellowName.setText(fellow.getName() + " " + fellow.getSurname());
        holder.textViewNickname.setText(fellow.getNickname());
    }

    @Override
    public int getItemCount()
    {
        return fellows.size();
    }

    void setFellowship(List<Fellow> fellowship)
    {
        this.fellows = fellowship;
        notifyDataSetChanged();
    }
}
