/*
 * Turns an incoming item link into a MainActivity launch, passing the item id as the
 * "redirect_item_id" extra, then finishes so this screen leaves the back stack.
 */
package ir.velrelix.offer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ir.velrelix.offer.newstyle.activity.MainActivity;

public class RedirectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(RedirectActivity.this, MainActivity.class);
        // Either host's item-link prefix is stripped and the rest of the URI is taken as the id,
        // e.g. the prefix followed by "42" yields "42"; any other URI starts MainActivity without
        // the extra.
        if (getIntent().getData().toString().contains("http://offers.example/item/?iid=")) {
            intent.putExtra("redirect_item_id", getIntent().getData().toString().replace("http://offers.example/item/?iid=", ""));
        } else if (getIntent().getData().toString().contains("http://offers-ir.example/item/?iid=")) {
            intent.putExtra("redirect_item_id", getIntent().getData().toString().replace("http://offers-ir.example/item/?iid=", ""));
        }
        startActivity(intent);
        finish();

    }
}
