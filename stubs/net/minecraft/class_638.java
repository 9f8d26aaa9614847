package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the game's client world (class_638): its id and the entities in it.
 */
public class class_638 {
    private final class_5321<class_638> key;
    private final List<class_1297> entities = new ArrayList<>();

    public class_638(class_2960 id) {
        this.key = new class_5321<>(id);
    }

    public class_5321<class_638> method_27983() {
        return key;
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
