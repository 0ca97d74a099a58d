/*
 * Holds the progress bar of a loading placeholder row; the field is public so an adapter can
 * change the bar directly.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import kr.co.galvazo.app.staff.R;

public class LoadingRecyclerViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadingRecyclerViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
    }
}
