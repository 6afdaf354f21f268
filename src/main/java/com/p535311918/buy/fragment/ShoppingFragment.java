/*
 * Shows one child list fragment under a fixed title header, with the back button hidden.
 * onCreateView inflates the layout and calls inview, which sets the header and calls
 * showFragment(0). showFragment reuses the child found by tag "fragment", or creates one with a
 * TypeName argument, and commits a transaction that hides it and then shows or adds it. onResume
 * and onPause report page start and end to AppClickAgent under the same title string.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.utils.AppClickAgent;

public class ShoppingFragment extends BaseFragment {
    /**
     * Null after the fragment is recreated until showFragment looks it up by tag, so a restored
     * child is reused instead of added a second time.
     */
    private Fragment fragment;
    private Bundle bundle;
    private LinearLayout btn_back;

    TextView txt_head_title;

    int currentFlagment = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        inview(view);
        return view;
    }

    private void initBundle() {
    }

    public void onResume() {
        super.onResume();
        // This name must match the one in onPause so that start and end events pair up.
        AppClickAgent.onPageStart("超级划算");
    }

    public void onPause() {
        super.onPause();
        AppClickAgent.onPageEnd("超级划算");
    }

    public void inview(View view) {
        txt_head_title = (TextView) view.findViewById(R.id.txt_head_title);
        txt_head_title.setText("超级划算");
        btn_back = (LinearLayout) view.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.GONE);
        showFragment(0);

    }


    public void showFragment(int index) {


        FragmentManager fm = getChildFragmentManager();
        if (fragment == null) {
            fragment = fm.findFragmentByTag("fragment");
        }

        FragmentTransaction ft = fm.beginTransaction();


        // The hide and the show in case 0 go into the same transaction, so the child ends up
        // visible.
        hideFragments(ft);


        // Only index 0 has a case; any other index commits just the hide.
        switch (index) {
            case 0:
                if (fragment != null) {
                    ft.show(fragment);
                } else {
                    fragment = new ShoppingListFragment();
                    Bundle b = new Bundle();
                    b.putString("TypeName", "超级划算");
                    fragment.setArguments(b);
                    // This tag must match the findFragmentByTag lookup above.
                    ft.add(R.id.con_page, fragment, "fragment");

                }
                break;


        }
        ft.commit();

        currentFlagment = index;
    }

    public void hideFragments(FragmentTransaction ft) {


        if (fragment != null) {
            ft.hide(fragment);
        }
    }
}
