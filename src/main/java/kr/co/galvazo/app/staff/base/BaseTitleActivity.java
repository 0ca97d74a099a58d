/*
 * Builds the shared toolbar frame for staff screens: a custom title area with plain, bold,
 * clickable and search variants, a header divider line, a header progress view and two tab strips.
 * It finds these views in the layout during onCreateInternal and registers click and editor
 * listeners on the title views. It then asks the subclass to fill the tab strips and hides any
 * strip left with no tabs. The title variant and the title click and search events are routed
 * through the fragmentListener kept by BaseActivity, so which title view shows depends on the
 * current fragment's answer to onFragmentTitleType.
 */
package kr.co.galvazo.app.staff.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.ToolbarColorizeHelper;

public abstract class BaseTitleActivity extends BaseActivity {

    protected ActionBar actionBar;
    protected Toolbar toolbar;
    protected TextView titleText;
    protected TextView titleBoldText;
    protected TextView titleClickableText;
    protected EditText titleSearchEdit;
    protected View headerLine;
    /**
     * Hidden at creation and toggled only by beginProgress and endProgress.
     */
    protected View headerProgress;
    /**
     * Tabs are added by subclasses in onCreateTabLayout; updateTabLayout shows a strip only when
     * its tab count is above zero.
     */
    protected TabLayout tabLayout;
    protected TabLayout homeTabLayout;

    @Override
    protected void onCreateInternal(Bundle savedInstanceState) {
        // The layout must contain a Toolbar holding all four title views and the header line,
        // progress and tab views, because every reference below is used without a null check.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        this.titleText = (TextView) this.toolbar.findViewById(R.id.text_title);
        this.titleBoldText = (TextView) this.toolbar.findViewById(R.id.text_title_bold);
        this.titleClickableText = (TextView) this.toolbar.findViewById(R.id.text_title_clickable);
        this.titleSearchEdit = (EditText) this.toolbar.findViewById(R.id.edit_title_search);
        this.titleClickableText.setOnClickListener(this.titleClickListener);
        this.titleSearchEdit.setOnEditorActionListener(this.titleSearchListener);
        this.headerLine = findViewById(R.id.line_header);
        this.headerProgress = findViewById(R.id.progress_header);
        this.headerProgress.setVisibility(View.GONE);

        this.tabLayout = (TabLayout) findViewById(R.id.layout_tab);
        this.homeTabLayout = (TabLayout) findViewById(R.id.layout_home_tab);
        // Subclass hook runs before updateTabLayout so visibility reflects the tabs it just added.
        onCreateTabLayout(this.tabLayout, this.homeTabLayout);
        updateTabLayout();

        this.actionBar = getSupportActionBar();
        if(this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Re-evaluates tab visibility at menu creation, since tabs may have been added or removed
        // after onCreateInternal ran.
        updateTabLayout();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        int id = item.getItemId();
        if(id == android.R.id.home) {
            // The activity finishes first, and then the up target is started if a parent is
            // declared; the home item is consumed either way, even when no parent intent exists.
            finish();

            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if(upIntent != null) {
                if(NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    // This activity is NOT part of this app's task, so create a new task when navigating up,
                    // with a synthesized back stack.
                    TaskStackBuilder.create(this)
                            // Add all of this activity's parents to the back stack
                            .addNextIntentWithParentStack(upIntent)
                            // Navigate up to the closest parent
                            .startActivities();
                } else {
                    // This activity is part of this app's task, so simply navigate up to the logical parent activity.
                    NavUtils.navigateUpTo(this, upIntent);
                }
            }

            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Clearing the framework title keeps the default toolbar title from showing alongside the
        // custom title views.
        super.setTitle("");
        this.titleText.setText(title);
        this.titleBoldText.setText(title);
        this.titleClickableText.setText(title);

        // Without a fragment listener the plain text view is used; otherwise the listener's type
        // picks which one of the four views is made visible, and the others are set to GONE.
        boolean isText = (this.fragmentListener == null || this.fragmentListener.onFragmentTitleType() == OnBaseFragmentListener.TitleType.Text);
        boolean isBold = (this.fragmentListener != null && this.fragmentListener.onFragmentTitleType() == OnBaseFragmentListener.TitleType.Bold);
        boolean isClickable = (this.fragmentListener != null && this.fragmentListener.onFragmentTitleType() == OnBaseFragmentListener.TitleType.Clickable);
        boolean isSearch = (this.fragmentListener != null && this.fragmentListener.onFragmentTitleType() == OnBaseFragmentListener.TitleType.Search);
        this.titleText.setVisibility(isText ? View.VISIBLE : View.GONE);
        this.titleBoldText.setVisibility(isBold ? View.VISIBLE : View.GONE);
        this.titleClickableText.setVisibility(isClickable ? View.VISIBLE : View.GONE);
        this.titleSearchEdit.setVisibility(isSearch ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    /**
     * Normal and NoHorizontalLine share the same colors and differ only in the divider line; Home
     * uses the home colors and no line; any other value, including null, leaves the header
     * unchanged.
     */
    public void changeHeader(OnBaseFragmentListener.HeaderType headerType) {
        if(headerType == OnBaseFragmentListener.HeaderType.Normal) {
            ToolbarColorizeHelper.colorizeToolbar(this, this.toolbar, R.color.colorActionNormal, R.color.colorActionIcon, R.color.colorActionMenuView);
            this.headerLine.setVisibility(View.VISIBLE);
        } else if(headerType == OnBaseFragmentListener.HeaderType.NoHorizontalLine) {
            ToolbarColorizeHelper.colorizeToolbar(this, this.toolbar, R.color.colorActionNormal, R.color.colorActionIcon, R.color.colorActionMenuView);
            this.headerLine.setVisibility(View.GONE);
        } else if(headerType == OnBaseFragmentListener.HeaderType.Home) {
            ToolbarColorizeHelper.colorizeToolbar(this, this.toolbar, R.color.colorActionHome, R.color.colorPrimary, R.color.colorActionMenuView);
            this.headerLine.setVisibility(View.GONE);
        }
    }

    public TabLayout getTabLayout() {
        return this.tabLayout;
    }

    public TabLayout getHomeTabLayout() {
        return this.homeTabLayout;
    }

    /**
     * Base version only clears both strips; overriding subclasses add their tabs here, and
     * updateTabLayout then hides an empty strip.
     */
    public void onCreateTabLayout(TabLayout tabLayout, TabLayout homeTabLayout) {
        tabLayout.removeAllTabs();
        homeTabLayout.removeAllTabs();
    }

    public void updateTabLayout() {
        this.tabLayout.setVisibility(this.tabLayout.getTabCount() > 0 ? View.VISIBLE : View.GONE);
        this.homeTabLayout.setVisibility(this.homeTabLayout.getTabCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Resolves the same title view that setTitle makes visible, falling back to the plain text
     * view when there is no listener.
     */
    public View getTitleView() {
        View titleView;
        if(this.fragmentListener != null) {
            if(this.fragmentListener.onFragmentTitleType() == OnBaseFragmentListener.TitleType.Bold) {
                titleView = this.titleBoldText;
            } else if(this.fragmentListener.onFragmentTitleType() == OnBaseFragmentListener.TitleType.Clickable) {
                titleView = this.titleClickableText;
            } else if(this.fragmentListener.onFragmentTitleType() == OnBaseFragmentListener.TitleType.Search) {
                titleView = this.titleSearchEdit;
            } else {
                titleView = this.titleText;
            }
        } else {
            titleView = this.titleText;
        }
        return titleView;
    }

    /**
     * Reads the search field's current text whether or not the Search variant is showing.
     */
    public String getSearchText() {
        return this.titleSearchEdit.getText().toString();
    }

    @Override
    public void beginProgress() {
        this.headerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void endProgress() {
        this.headerProgress.setVisibility(View.GONE);
    }

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Forwards the click only when a fragment listener is attached; otherwise the click is
            // dropped.
            if(view == BaseTitleActivity.this.titleClickableText) {
                if (BaseTitleActivity.this.fragmentListener != null) {
                    BaseTitleActivity.this.fragmentListener.onFragmentTitleClick();
                }
            }
        }
    };

    private TextView.OnEditorActionListener titleSearchListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only a completion action, as judged by UiUtils.isEditActionDone, sends the current
            // search text to the fragment.
            if(UiUtils.isEditActionDone(actionId, event)) {
                if (BaseTitleActivity.this.fragmentListener != null) {
                    BaseTitleActivity.this.fragmentListener.onFragmentTitleSearch(BaseTitleActivity.this.titleSearchEdit.getText().toString());
                }
            }
            // Returning false leaves the action unconsumed, so the framework's default editor
            // handling still runs.
            return false;
        }
    };
}
