/*
 * Checks SQLiteAdapter's queries and its favourite update against the database shipped in assets.
 * Rows are compared by id through ids. Each test gets a fresh adapter on the Robolectric
 * application.
 */
package com.lorrilio.doaamostajab;

import static org.junit.Assert.assertEquals;

import com.lorrilio.doaamostajab.DB.SQLiteAdapter;
import com.lorrilio.doaamostajab.coreData.sms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {
    private final SQLiteAdapter dataSource = new SQLiteAdapter(RuntimeEnvironment.getApplication());

    private static List<Integer> ids(List<sms> messages) {
        List<Integer> ids = new ArrayList<>();
        for (sms message : messages)
            ids.add(message.getSmsID());
        return ids;
    }

    @Test
    public void getAllMsgListsEveryShippedRow() {
        // The shipped database holds ids 1 to 4, and getAllMsg returns them in this order.
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(dataSource.getAllMsg()));
    }

    @Test
    public void updateFavMsgAddsToAndTakesFromFavourites() {
        // The second argument is the new flag value: 1 sets the favourite and 0 clears it.
        dataSource.Update_Fav_Msg(3, 1);
        assertEquals(Arrays.asList(3), ids(dataSource.get_Fav_Msg()));
        assertEquals(1, dataSource.get_Fav_Msg().get(0).isFav());
        dataSource.Update_Fav_Msg(3, 0);
        assertEquals(Arrays.asList(), ids(dataSource.get_Fav_Msg()));
    }

    @Test
    public void getSpiMsgKeepsTheGivenOrderAndSkipsUnknownIds() {
        // Results follow the order of the requested ids rather than id order. Id 99 has no row, so
        // it is dropped and not returned as a gap.
        assertEquals(Arrays.asList(4, 1, 2), ids(dataSource.get_Spi_Msg(new ArrayList<>(Arrays.asList(4, 99, 1, 2)))));
    }
}
