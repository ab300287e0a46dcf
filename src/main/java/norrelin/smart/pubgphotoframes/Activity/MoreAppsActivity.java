/*
 * Builds a plain list whose rows come from an asynchronous Retrofit call to
 * Load_Constant.BASE_URL. Each array element gives a name, shown in the row, and a store link at
 * the same index, opened with ACTION_VIEW on a tap. Until the response arrives, and after a
 * failure, the list stays empty.
 */
package norrelin.smart.pubgphotoframes.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Utils.ApiInterface;

/**
 * Opened by Back on the home screen: the server's apps by name; a tap opens the app's store link.
 */
public class MoreAppsActivity extends AppCompatActivity {
    /**
     * Parallel lists: names.get(i) and links.get(i) describe the same app, which the click handler
     * relies on.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> links = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // Backed by the live names list, so adding to it and calling notifyDataSetChanged updates
        // the rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A link that no installed app can open is dropped without notice.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        getAllApp();
    }

    void getAllApp() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Load_Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callbacks
        // on the main thread, where the adapter may be touched.
        retrofit.create(ApiInterface.class).getAllApp().enqueue(new retrofit2.Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                JsonArray apps = response.body();
                // body() is null for an unsuccessful HTTP status, which ends here with the list
                // left empty.
                if (apps == null) {
                    return;
                }
                for (int i = 0; i < apps.size(); i++) {
                    // Each element must be an object with string fields name and store_link.
                    names.add(apps.get(i).getAsJsonObject().get("name").getAsString());
                    links.add(apps.get(i).getAsJsonObject().get("store_link").getAsString());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }
}
