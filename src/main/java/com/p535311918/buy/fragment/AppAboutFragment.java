/*
 * Fills the about screen with the app's label and version name, both read from the package
 * manager.
 */
package com.p535311918.buy.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;

/**
 * 关于我们
 */
public class AppAboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs in onViewCreated, while the fragment is attached, so getActivity() is not null
        // here.
        PackageManager pm = getActivity().getPackageManager();
        ((TextView) view.findViewById(R.id.app_name_tv)).setText(getActivity().getApplicationInfo().loadLabel(pm));
        // If the lookup of this app's own package fails, the version view keeps its layout text
        // and the error is only logged.
        try {
            PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            ((TextView) view.findViewById(R.id.version_tv)).setText("版本号：v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
