/*
 * Inflates the exit layout, fills its native ad container through AdManager and wires two buttons.
 * Both buttons vibrate and dismiss; only the exit button also finishes the host activity.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.ads.AdManager;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.R;

/**
 * Exit confirmation shown on back from the main screen once a native ad has loaded. It shows that
 * ad, and its exit button finishes the activity beneath it.
 */
public class ExitDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit, container, false);
        AdManager.loadNativeAds(getActivity(), (LinearLayout) view.findViewById(R.id.native_ad_container));
        view.findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.vibrateIfEnabled(getActivity());
                dismiss();
                // Dismiss comes first, so the dialog is gone before its activity finishes;
                // finishing the host ends the screen the back press came from.
                getActivity().finish();
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.vibrateIfEnabled(getActivity());
                dismiss();
            }
        });
        return view;
    }
}
