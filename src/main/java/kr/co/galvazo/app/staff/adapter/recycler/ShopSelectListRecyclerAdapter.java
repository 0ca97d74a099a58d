/*
 * Shows shops with a checkbox and a connected Y/N label, and keeps the list of picked shops that
 * getSelectShops returns. The list passed in is kept and changed in place, so the caller sees the
 * same list; null starts an empty one. The adapter sets itself as the base adapter's item click
 * listener. The checkbox is not clickable on its own, so every change to the selection goes
 * through onItemClick.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemShopSelectBinding;

public class ShopSelectListRecyclerAdapter extends BaseRecyclerViewAdapter<ShopSearchDto, ShopSelectListRecyclerAdapter.ShopSelectListRecyclerHolder> implements BaseRecyclerViewAdapter.OnItemClickListener {

    private Context context;

    /**
     * Rows are matched against this list by shop number. Additions and removals change this same
     * list.
     */
    private List<ShopSearchDto> selectShops;

    public ShopSelectListRecyclerAdapter(Context context, List<ShopSearchDto> selectShops) {
        this.context = context;

        this.selectShops = selectShops;
        if (selectShops == null) {
            this.selectShops = new ArrayList<>();
        }

        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_select, viewGroup, false);

        return new ShopSelectListRecyclerHolder(view);
    }

    @Override
    public void onBindView(ShopSelectListRecyclerHolder holder, int position) {
        ShopSearchDto shop = getItem(position);

        // 이름, 연결, 선택
        holder.binding.textName.setText(shop.getName());
        holder.binding.textConnected.setText(FormatUtils.boolean2YN(shop.isConnectedYn()));
        // Connected shops show white text and the others show red.
        holder.binding.textConnected.setTextColor(shop.isConnectedYn() ? Color.WHITE : Color.RED);

        // The loop stops at the first selected shop with the same number, which leaves the box
        // checked; otherwise the box keeps the result of the last comparison. Example: with
        // selections numbered 3 and 7, row 7 compares false and then true, so it ends checked,
        // while row 5 ends unchecked. With no selections the box is left as it was.
        if (selectShops != null) {
            for (ShopSearchDto selectShop : selectShops) {
                boolean isChecked = (selectShop.getNo() == shop.getNo());
                holder.binding.checkShop.setChecked(isChecked);

                if (isChecked) {
                    break;
                }
            }
        }
    }

    // 선체된 매장 조회
    @Override
    public void onItemClick(View view, int position) {
        // The current state of the checkbox decides the action. It is read here and flipped at the
        // end.
        CheckBox shopCheck = view.findViewById(R.id.check_shop);

        boolean isChecked = shopCheck.isChecked();
        ShopSearchDto shop = getItem(position);
        // 선택된 항목 찾기
        Map<Integer, ShopSearchDto> map = new HashMap<>();
        for (ShopSearchDto selectShop : selectShops) {
            map.put(selectShop.getNo(), selectShop);
        }
        ShopSearchDto selectShop = map.get(shop.getNo());
        // 체크되지 않았고 선택된 항목에 없으면 추가
        if (!isChecked && selectShop == null) {
            selectShops.add(shop);
        }
        // 체크가 되어 있는데 참조를 사용해서 삭제
        if (isChecked) {
            selectShops.remove(shop);
        }

        // 매장 항목의 체크 상태 설정
        shopCheck.setChecked(!isChecked);
    }

    public List<ShopSearchDto> getSelectShops() {
        return selectShops;
    }

    public class ShopSelectListRecyclerHolder extends RecyclerView.ViewHolder {
        ItemShopSelectBinding binding;

        public ShopSelectListRecyclerHolder(View v) {
            super(v);

            // Row clicks still reach onItemClick through the base adapter, which toggles the box
            // there.
            binding = DataBindingUtil.bind(v);
            // 리스트 클릭에 따른 상태 처리를 위해서 직접 클릭막음
            binding.checkShop.setClickable(false);
        }
    }
}
