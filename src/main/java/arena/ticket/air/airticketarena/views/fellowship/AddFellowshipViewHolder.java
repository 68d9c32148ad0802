/*
 * Holds the views of one fellowship row, found by id once when the holder is created: the name
 * text, a second text view and the check box used for selection.
 */
package arena.ticket.air.airticketarena.views.fellowship;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;

public class AddFellowshipViewHolder extends RecyclerView.ViewHolder {

    TextView textViewFellowshipFullName;
    TextView textViewLifeCycle;
    CheckBox checkBoxIsChecked;

    AddFellowshipViewHolder(View v) {
        super(v);
        textViewFellowshipFullName = v.findViewById(R.id.text_view_name);
        textViewLifeCycle = v.findViewById(R.id.text_view_life_cycle);
        checkBoxIsChecked = v.findViewById(R.id.check_box_is_checked);
    }
}
