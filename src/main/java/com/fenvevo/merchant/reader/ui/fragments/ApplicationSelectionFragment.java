/*
 * Shows a list of choices built from a server-sent Screen's buttons, with a title, an info text
 * and a cancel button, and reports the user's choice. newInstance puts the Screen into the
 * fragment arguments, onCreate reads it back into mScreenData, and onCreateView binds the views
 * and fills title, list and texts from it. Picking an entry posts a SELECTION EmvUserActionEvent
 * carrying that button's directive on the shared bus, and cancelling posts a CANCEL event; both
 * then trigger the activity's back navigation to leave the screen.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.events.EmvUserActionEvent;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.adapters.ApplicationAdapter;

public class ApplicationSelectionFragment extends CardReaderPaymentFragment {

    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";
    /**
     * Source of every displayed value. It stays null when the fragment was created without
     * arguments.
     */
    public Screen mScreenData;

    private Button mCancel;

    private ListView mApplicationList;

    private TextView mEmptyListNotice;

    /**
     * Casts the host to AppCompatActivity and expects it to have a support action bar; otherwise
     * the cast or the setTitle call fails.
     */
    private void fillFragmentTitle() {
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        //noinspection ConstantConditions
        supportActionBar.setTitle(mScreenData.getTitle());
    }

    /**
     * The empty-list notice is only ever hidden here, so it stays visible exactly when the adapter
     * has no entries. Listeners are attached after the adapter is set, because the item handler
     * reads entries back through the list.
     */
    private void fillListWithData() {
        ApplicationAdapter adapter = new ApplicationAdapter(getActivity(), mScreenData.getButtons());
        mApplicationList.setAdapter(adapter);
        if (!adapter.isEmpty()) {
            mEmptyListNotice.setVisibility(View.GONE);
        }
        setListeners();
    }

    /**
     * Both texts come from the Screen's supplementary info under the keys "info_text" and
     * "cancel_button_text". mCancel must already be bound, which onCreateView ensures.
     */
    private void fillSupplementaryInfo(View view) {
        TextView infoText = (TextView) view.findViewById(R.id.info_panel_text);
        infoText.setText(mScreenData.getSuppInfo("info_text", String.class));
        mCancel.setText(mScreenData.getSuppInfo("cancel_button_text", String.class));
    }

    /**
     * The Screen travels as a Serializable argument, so it is restored along with the fragment's
     * arguments when the fragment is recreated.
     */
    public static ApplicationSelectionFragment newInstance(Screen screenData) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(SCREEN_DATA_ARG, screenData);

        ApplicationSelectionFragment fragment = new ApplicationSelectionFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setListeners() {
        mApplicationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries come from the ApplicationAdapter built over the Screen's buttons, so the
                // item at the clicked position is cast back to ButtonData.
                ButtonData selectedButton = (ButtonData) mApplicationList.getItemAtPosition(position);
                ReaderModuleCoreState.getBus().post(
                        new EmvUserActionEvent(EmvUserActionEvent.UserAction.SELECTION)
                                .setDirective(selectedButton.getDirective())
                );
                // Posting before navigating back means listeners receive the choice before this
                // screen is removed.
                getActivity().onBackPressed();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReaderModuleCoreState.getBus().post(new EmvUserActionEvent(EmvUserActionEvent.UserAction.CANCEL));
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public String getTitle() {
        return (mScreenData != null) ? mScreenData.getTitle() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mScreenData = (Screen) arguments.getSerializable(SCREEN_DATA_ARG);
        }
    }

    /**
     * The three views are looked up before the fill methods run, because those methods use
     * mCancel, mApplicationList and mEmptyListNotice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sumup_fragment_application_selection, container, false);

        mCancel = (Button) view.findViewById(R.id.button_cancel);
        mApplicationList = (ListView) view.findViewById(R.id.applications_list);
        mEmptyListNotice = (TextView) view.findViewById(R.id.empty_list_notice);
        fillFragmentTitle();
        fillListWithData();
        fillSupplementaryInfo(view);

        return view;
    }
}
