package net.cyvitor.plotmodclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the loader's start registers the receivers, and joining says hello. */
class StartTest {
    @Test
    void theEntrypointInFabricModJsonRegistersTheNineReceivers() {
        // startOutput is copied right after the host starts, before any test adds output.
        assertEquals("started net.cyvitor.plotmodclient.PlotModClient", Play.startOutput.get(0));
        Set<class_2960> expected = Stream.of("open_review_ui", "open_admin_review_ui", "open_admin_plot_requests_ui",
                        "open_owner_plot_requests_ui", "open_reviewer_plot_requests_ui", "open_admin_new_feedback_ui",
                        "admin_plot_requests_data", "plot_list_data", "review_thread_data")
                .map(path -> new class_2960("plotmod", path)).collect(Collectors.toSet());
        assertEquals(expected, ClientPlayNetworking.getGlobalReceivers());
    }

    @Test
    void joiningSendsAnEmptyHello() {
        Play.reset();
        class_310 client = Play.host.client;
        // The JOIN invoker calls each registered listener. The sender is passed as null, and the
        // expected line has nothing after the channel.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.field_1724.field_3944, null, client);
        assertEquals(List.of("send plotmod:hello"), Play.sent());
    }
}
