package com.zaltavia.nepalidictionary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavia.nepalidictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import data.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class DictionaryMainActivityTest {

    @Test
    public void startsOnWordListAndOpensTappedWord() {
        DictionaryMainActivity activity = Robolectric.buildActivity( DictionaryMainActivity.class ).setup().get();
        assertEquals( activity.getString( R.string.title_word_list_fragment ), activity.getTitle().toString() );
        ListView list = activity.findViewById( R.id.word_list_view );
        assertEquals( "air", ( (WordEntry) list.getAdapter().getItem( 0 ) ).word );

        ( (EditText) activity.findViewById( R.id.search_box ) ).setText( "go" );
        ShadowLooper.idleMainLooper();
        list = activity.findViewById( R.id.word_list_view );
        assertEquals( "go", ( (WordEntry) list.getAdapter().getItem( 0 ) ).word );

        list.performItemClick( null, 1, 0 );
        ShadowLooper.idleMainLooper();
        TextView word = activity.findViewById( R.id.word_detail_word );
        assertEquals( "good", word.getText().toString() );
    }
}
