package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.fragment.LandFragment;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.landmodel.LandRun.texts;
import static com.zalnovan.mlxc.ui.activity.landmodel.LandRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21: the land tab's classes lead to the land of one class, a land opens its details; the search
 * finds land by title.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseLandTest {

    @Before
    public void where() {
        BackendStandIn.start();
        // what the home page keeps of the position the device reported
        BaseApp.getInstance().getPreferencesConfig().setString("latitude", "36.65");
        BaseApp.getInstance().getPreferencesConfig().setString("longitude", "117.12");
    }

    @Test
    public void fromTheLandTabToOneLand() throws Exception {
        // the program's start, with the land tab's page in front
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LandFragment()).commitNow();
        RecyclerView sons = host.findViewById(R.id.son_recycler);
        waitFor("the classes", () -> texts(sons).contains("全部|水田|旱地|"));
        assertEquals("耕地|林地|", texts(host.findViewById(R.id.father_recycler)));

        sons.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("type"));
        assertEquals("101", open.getStringExtra("code"));

        LandClassActivityV2 list = Robolectric.buildActivity(LandClassActivityV2.class, open).setup().get();
        RecyclerView lands = list.findViewById(R.id.arable_recycler);
        waitFor("the paddy land", () -> texts(lands).contains("东村南坡水田30亩出租"));
        assertEquals(false, texts(lands).contains("旱地5亩"));

        lands.getChildAt(0).performClick();
        Intent[] detail = new Intent[1];
        waitFor("the land's state", () -> (detail[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals("L9001", detail[0].getStringExtra("landCode"));

        LandDetails details = Robolectric.buildActivity(LandDetails.class, detail[0]).setup().get();
        TextView price = details.findViewById(R.id.price_tv);
        waitFor("the land", () -> price.getText().length() > 0);
        assertEquals("800.00", price.getText().toString());
        assertEquals("东村南坡水田30亩出租", ((TextView) details.findViewById(R.id.instructions_tv)).getText().toString());
        assertEquals("待交易", ((TextView) details.findViewById(R.id.state_tv)).getText().toString());
    }

    @Test
    public void searchFindsLandByTitle() throws Exception {
        LandSearchActivity act = Robolectric.buildActivity(LandSearchActivity.class).setup().get();
        RecyclerView hot = act.findViewById(R.id.hot_search_taglayout);
        waitFor("the hot searches", () -> texts(hot).contains("水田"));
        EditText field = act.findViewById(R.id.search_content);
        field.setText("旱地");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = act.findViewById(R.id.search_result_recycler);
        waitFor("the search result", () -> texts(found).contains("东村旱地5亩转让"));
        assertEquals(false, texts(found).contains("水田30亩"));
    }
}
