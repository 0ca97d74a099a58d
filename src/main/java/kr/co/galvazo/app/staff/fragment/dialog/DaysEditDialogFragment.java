/*
 * Edits a list of day numbers. newInstance passes the starting list and the listener through
 * fields, and onCreateDialog loads the list into DaysEditRecyclerAdapter, which holds the current
 * list from then on. Adding reads the number field. Deleting starts with an item click, asks
 * through a child ConfirmDialogFragment and removes the day on yes. Each change copies the
 * adapter's items, edits the copy and passes it to updateAdpater, which refreshes the adapter, the
 * empty warning and the listener.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.DaysEditRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogDaysEditBinding;

/** 이용일 편집 */
public class DaysEditDialogFragment
        extends BaseDialogFragment
        implements DaysEditRecyclerAdapter.DaysEditRecyclerAdapterListener
        , ConfirmDialogFragment.ConfirmDialogListener {

    private DialogDaysEditBinding binding;
    private Context       context;

    private DaysEditRecyclerAdapter     daysEditRecyclerAdapter;
    private List<Integer> days;
    private DaysEditDialogListener        listener;

    /**
     * Day picked for deletion, held from the item click until the confirm callback; 0 means none.
     */
    private int day;

    public interface DaysEditDialogListener {
        void onDaysEdit(List<Integer> days);
    }

    public static DaysEditDialogFragment newInstance(List<Integer> days
            , DaysEditDialogListener listener) {
        Bundle bundle = new Bundle();

        DaysEditDialogFragment fragment = new DaysEditDialogFragment();
        fragment.setArguments(bundle);
        // The days and the listener are kept only in fields, not in the arguments.
        fragment.days                   = days;
        fragment.listener               = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_days_edit, null, false);
        binding   = DialogDaysEditBinding.bind(view);
        binding.setDialog(this);

        context = getContext();

        daysEditRecyclerAdapter = new DaysEditRecyclerAdapter(context, this);
        binding.listDays.setAdapter(daysEditRecyclerAdapter);
        daysEditRecyclerAdapter.updateItems(this.days);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    // Invoked from the layout through data binding
    public void onClickView(View v) {
        if (v == binding.buttonClose) {
            dismiss();
        } else if (v == binding.buttonAdd) {
            addDay();
        }
    }

    @Override
    public void onDaysEditItemClick(int day) {
        // A day of 0 is ignored, since 0 is the value used for no day.
        if (day != 0) {
            this.day       = day;
            // Day 5 gives "5" followed by the common_day string.
            String dayText = String.format("%s%s", day, context.getString(R.string.common_day));
            String title   = context.getString(R.string.delete);
            String message = String.format("%s %s", dayText, context.getString(R.string.delete_message));
            String no      = context.getString(R.string.no);
            String yes     = context.getString(R.string.yes);
            // The delete string is the data echoed back, and onConfirmDialogCallback compares
            // against it to recognise this question.
            String data    = context.getString(R.string.delete);
            ConfirmDialogFragment dialog
                    = ConfirmDialogFragment.newInstance(false, title, message, no, yes, data, this);
            // Using the child fragment manager makes this fragment the confirm dialog's parent,
            // which its findListener reaches when the listener field is empty.
            dialog.show(getChildFragmentManager(), getClass().getName());
        }
    }

    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        if (isOk) {
            if (context.getString(R.string.delete).equals(data)) {
                removeDay(day);
            }
        }
    }

    private void removeDay(int day) {
        // resetData zeroes the field day and clears the input, but the parameter already holds the
        // chosen value, so the removal still uses it.
        resetData();
        List<Integer> list      = daysEditRecyclerAdapter.getItems();
        List<Integer> days  = new ArrayList<>();
        days.addAll(list);

        for (int i = 0; i < days.size(); i++) {
            // Comparing an Integer with an int unboxes it, so values are compared, not references.
            if (days.get(i) == day) {
                // remove(int) removes by index. Only the first match goes, which is enough because
                // addDay keeps values unique; if no match is found, nothing is pushed or reported.
                days.remove(i);
                updateAdpater(days);
                break;
            }
        }
    }

    private void addDay() {
        String dayText = binding.editDay.getText().toString();
        int day = FormatUtils.string2int(dayText);
        // Empty text is checked first, so it gets content_null rather than days_max_value.
        if (TextUtils.isEmpty(dayText)) {
            Toast.makeText(context, context.getString(R.string.content_null), Toast.LENGTH_SHORT).show();
        } else if (day == 0 || day > 28) {
            Toast.makeText(context, context.getString(R.string.days_max_value), Toast.LENGTH_SHORT).show();
        } else {
            List<Integer> list = daysEditRecyclerAdapter.getItems();
            List<Integer> days = new ArrayList<>();
            days.addAll(list);

            for (int i = 0; i < days.size(); i++) {
                if (days.get(i) == day) {
                    // A duplicate leaves the list as it was but still pushes it and notifies the
                    // listener; the input and the keyboard stay.
                    updateAdpater(days);
                    return;
                }
            }
            // New days go at the end; no sorting happens here.
            days.add(day);
            updateAdpater(days);
            resetData();
            hideKeyboard();
        }
    }

    private void resetData() {
        day            = 0;
        binding.editDay.setText("");
    }

    private void updateAdpater(List<Integer> days) {
        daysEditRecyclerAdapter.updateItems(days);
        binding.textWarnEmpty.setVisibility(days == null || days.size() == 0
                ? View.VISIBLE : View.GONE);
        // Each change reports the whole new list, not the difference.
        if (listener != null) {
            listener.onDaysEdit(days);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token to close the keyboard.
        imm.hideSoftInputFromWindow(binding.editDay.getWindowToken(), 0);
    }
}
