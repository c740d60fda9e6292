/*
 * Shows the bookmark screen by inflating its layout in onCreate; it keeps no state and wires no
 * listeners.
 */
package th.or.torlanor.thaipbsnews.Bookmark;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import th.or.torlanor.thaipbsnews.R;

public class BookmarkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

    }
}
