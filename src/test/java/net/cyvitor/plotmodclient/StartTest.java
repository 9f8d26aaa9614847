package net.cyvitor.plotmodclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_634;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;
import standin.Server;

/** Jobs 1 and 2: the start registers the receivers, and joining says hello. */
class StartTest {
    @Test
    void startRegistersTheNineReceiversAndJoiningSendsAnEmptyHello() {
        class_310 client = new class_310(new class_327(line -> { }));
        client.field_1724 = new class_746(new class_634(), new class_243(0, 64, 0));
        new PlotModClient().onInitializeClient();

        Set<class_2960> expected = Stream.of("open_review_ui", "open_admin_review_ui", "open_admin_plot_requests_ui",
                        "open_owner_plot_requests_ui", "open_reviewer_plot_requests_ui", "open_admin_new_feedback_ui",
                        "admin_plot_requests_data", "plot_list_data", "review_thread_data")
                .map(path -> new class_2960("plotmod", path)).collect(Collectors.toSet());
        assertEquals(expected, ClientPlayNetworking.getGlobalReceivers());

        Server.received.clear();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.field_1724.field_3944, null, client);
        assertEquals(List.of("send plotmod:hello"), Server.received);
    }
}
