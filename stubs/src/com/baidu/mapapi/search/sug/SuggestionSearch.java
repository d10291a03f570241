// Stand-in for Baidu's suggestion search (a map-server service): answers each request once, on the main thread.
// Places can only be found on the server, so from a city and a keyword alone it computes nothing: an empty result.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult(new ArrayList<SuggestionResult.SuggestionInfo>());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
