/*
 * Shows company groups as a single-choice list topped by an extra "all" row, and reports the
 * chosen group's number to the listener. The constructor builds that row first and then appends
 * the caller's groups. Each caller group therefore sits one position below its index in the passed
 * list. A click stores the position, redraws every row with it, and forwards the group number; the
 * "all" row forwards -1.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.JusoCompanyGroupDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.DeliverySearchGroupsRecyclerHolder;

public class DeliverySearchGroupsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DeliverySearchGroupsRecyclerHolder.DeliverySearchGroupsHolderListener {

    private List<JusoCompanyGroupDto> groups;
    private DeliverySearchGroupsAdapterListener listener;
    /**
     * Position of the last clicked row, -1 until a click. It is handed to each bind along with the
     * row's own position.
     */
    private int clickPotion = -1;
    private Context context;

    public DeliverySearchGroupsRecyclerAdapter(List<JusoCompanyGroupDto> groups, @NonNull DeliverySearchGroupsAdapterListener listener, Context context) {
        // Set before groupsAll runs, because groupsAll reads the "all" label through this context.
        this.context = context;
        groupsAll();
        // Copies the entries into the adapter's own list after the "all" row, so later additions
        // or removals on the caller's list are not seen here.
        this.groups.addAll(groups);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_regions, parent, false);
        DeliverySearchGroupsRecyclerHolder viewHolder = new DeliverySearchGroupsRecyclerHolder(view, this, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final JusoCompanyGroupDto group = groups.get(position);
        DeliverySearchGroupsRecyclerHolder viewHolder = (DeliverySearchGroupsRecyclerHolder) holder;
        viewHolder.addGroup(group, position, clickPotion);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void itemClick(int position) {
        // Negative positions are ignored, so a -1 never reaches groups.get or the listener.
        if (position >= 0) {
            clickPotion = position;
            notifyDataSetChanged();

            long groupNo = groups.get(position).getNo();
            listener.groupClick(groupNo);
        }
    }

    private void groupsAll() {
        groups = new ArrayList<>();
        JusoCompanyGroupDto dto = new JusoCompanyGroupDto();
        dto.setNo(-1L);
        dto.setName(context.getString(R.string.all));
        groups.add(dto);

    }

    public interface DeliverySearchGroupsAdapterListener {
        void groupClick(long groupNo);
    }

}
