/*
 * Shows one tab of point history for the user stored in the app's "data" preferences. onCreateView
 * inflates fragment_tab1, looks up the list and empty-state views, reads the "norm" value and
 * sends getPointHistory for it through ApiClient. The request runs asynchronously and gets a
 * HistoryCallback that holds this fragment, so any result arrives only after the view has been
 * returned. The public fields are set before the request is queued.
 */
package app.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.adapter.HistoryPoinAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;

public class TabOneFragment extends Fragment {
    public RecyclerView recyclerView;
    public HistoryPoinAdapter adapter;
    public View view;
    public SharedPreferences preferences;
    /**
     * Read from preferences on every onCreateView, so each new view fetches history for the value
     * stored at that moment.
     */
    public String norm;
    public RelativeLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tab1, container, false);

        //Findviewbyid
        recyclerView = view.findViewById(R.id.rv_riwayatpoin);
        emptyView = view.findViewById(R.id.empty_point);
        //sharedpreference
        preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        preferences.edit();
        // When no "norm" entry exists, the default empty string is still sent as the request
        // argument.
        norm = preferences.getString("norm", "");

        // enqueue returns at once and the callback runs later, so nothing after this line can rely
        // on the response.
        ApiClient.createService(ApiService.class).getPointHistory(norm).enqueue(new HistoryCallback(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
