/*
 * Shows payments in rows built with data binding, with the list kept by BaseRecyclerViewAdapter.
 * Each bind turns the PaymentDto into a PaymentView through PaymentViewConverter and copies its
 * pay code, price, success price and success date into the row's four text views.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.databinding.converter.PaymentViewConverter;
import kr.co.galvazo.app.common.databinding.view.PaymentView;
import kr.co.galvazo.app.common.model.dto.PaymentDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemPaymentListBinding;

public class PaymentListRecyclerAdapter extends BaseRecyclerViewAdapter<PaymentDto, PaymentListRecyclerAdapter.PaymentListRecyclerHolder> {

	private Context context;

	public PaymentListRecyclerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_list, parent, false);
		return new PaymentListRecyclerHolder(view);
	}

	@Override
	public void onBindView(PaymentListRecyclerHolder holder, int position) {
		PaymentDto payment = getItem(position);
		// The converter produces the display strings. When it returns null, the row's text views
		// are left as they are.
		PaymentView paymentView = PaymentViewConverter.getPaymentView(payment);

		if (paymentView != null) {
			holder.binding.textPayCode.setText(paymentView.getPayCode());
			holder.binding.textPrice.setText(paymentView.getPrice());
			holder.binding.textSuccessPrice.setText(paymentView.getSuccessPrice());
			holder.binding.textSuccessDt.setText(paymentView.getSuccessDt());
		}
	}

	/**
	 * Inner class, so it holds a reference to the adapter instance. DataBindingUtil.bind attaches
	 * the generated binding to the inflated row.
	 */
	public class PaymentListRecyclerHolder extends RecyclerView.ViewHolder {
		ItemPaymentListBinding binding;

		public PaymentListRecyclerHolder(View view) {
			super(view);
			binding = DataBindingUtil.bind(view);
		}
	}
}
