package com.cyrerel.s011.wiseljz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyrerel.s011.wiseljz.entity.Node;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuTest {
    private static List<String> ids(Menu m) {
        List<String> ids = new ArrayList<>();
        for (Node n : m.getNav()) ids.add(n.getId());
        return ids;
    }

    @Test
    public void knownTagsGiveTitleAndIdsAndOthersThrow() {
        Menu guide = Menu.getMenuByTag("2");
        assertEquals("办事指南", guide.getTitle());
        assertEquals(Arrays.asList("62", "63", "64", "66", "225"), ids(guide));
        assertEquals("证件申请", guide.getNav().get(0).getCname());
        Menu charity = Menu.getMenuByTag("11");
        assertEquals("公益助残", charity.getTitle());
        assertEquals(Arrays.asList("222", "223", "229", "224"), ids(charity));
        assertEquals("融合教育", Menu.getMenuByTag("1").getTitle());
        assertEquals(0, Menu.getMenuByTag("1").getNav().size());

        for (String tag : new String[]{"10", null}) {
            try {
                Menu.getMenuByTag(tag);
                fail("tag " + tag);
            } catch (RuntimeException e) {
                assertEquals("Please Init Menu Data", e.getMessage());
            }
        }
    }
}
