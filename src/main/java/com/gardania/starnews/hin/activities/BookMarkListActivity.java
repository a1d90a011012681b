package com.gardania.starnews.hin.activities;

import androidx.appcompat.app.AppCompatActivity;

/** The list of bookmarked stories, opened from the home screens and after signing in. Only started by the middle generation's screens; it holds nothing yet. */
public class BookMarkListActivity extends AppCompatActivity {
}
