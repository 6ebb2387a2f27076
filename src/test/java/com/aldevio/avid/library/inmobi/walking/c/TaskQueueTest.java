/*
 * Registers two sessions, queues four tasks that share one stub state holder, and polls until the
 * holder has recorded two writes. It then checks how many states each session received and the
 * exact order of the writes.
 */
package com.aldevio.avid.library.inmobi.walking.c;

import static org.junit.Assert.assertEquals;

import com.aldevio.avid.library.inmobi.session.internal.InternalAvidAdSession;
import com.soltavex.greenbattery.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** AVID's queue runs its tasks one at a time; they publish the view tree to their sessions. */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void queuedTasksRunInTurnAndPublishToTheirSessions() throws Exception {
        e.c.a.a.a.l.a registry = new e.c.a.a.a.l.a();
        InternalAvidAdSession first = new InternalAvidAdSession("s1");
        InternalAvidAdSession second = new InternalAvidAdSession("s2");
        registry.a().add(first);
        registry.a().add(second);
        // A one-slot array lets the anonymous holder replace the kept tree, because a captured
        // local must be effectively final.
        JSONObject[] kept = {null};
        // The polling loop reads this list while the tasks may still be appending to it.
        List<String> writes = new CopyOnWriteArrayList<>();
        b.b_2 state = new b.b_2() {
            @Override
            public JSONObject a() {
                return kept[0];
            }

            @Override
            public void a(JSONObject json) {
                kept[0] = json;
                writes.add(String.valueOf(json));
            }
        };
        JSONObject tree = new JSONObject().put("view", 1);
        HashSet<String> both = new HashSet<>(Set.of("s1", "s2"));

        c queue = new c();
        queue.b(new e_2(state, registry, new HashSet<>(Set.of("s1")), tree, 1.0)); // publishes to s1
        queue.b(new f_2(state, registry, both, tree, 2.0)); // a new tree: kept, published to both
        queue.b(new f_2(state, registry, both, tree, 3.0)); // the same tree: nothing published
        queue.b(new d_2(state)); // clears the kept tree
        // Waits at most 1000 rounds of 10 ms, about ten seconds, and calls Host.idle in each
        // round.
        for (int i = 0; i < 1000 && writes.size() < 2; i++) {
            Thread.sleep(10);
            Host.idle();
        }

        // s1 is targeted by the first two tasks and s2 only by the second, so the counts are 2 and
        // 1.
        assertEquals(2, first.publishedStates.size());
        assertEquals(1, second.publishedStates.size());
        // The second entry is String.valueOf of the null left by the clearing task.
        assertEquals(List.of(tree.toString(), "null"), writes);
    }
}
