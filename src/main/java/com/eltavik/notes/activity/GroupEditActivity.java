package com.eltavik.notes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.eltavik.notes.R;
import com.eltavik.notes.fragment.MineFragment;

/** Edits the note categories; its body is the category list of MineFragment. */
public class GroupEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.group_edit_body, new MineFragment()).commit();
        }
        findViewById(R.id.titlebar_iv_back).setOnClickListener(v -> onBackPressed());
    }

    /** The categories may have changed, so the caller rebuilds its list. */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
