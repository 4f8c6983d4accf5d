// Stand-in for Minecraft's NonNullList: a fixed-size list that never holds null.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class NonNullList<E> extends ArrayList<E> {

    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> list = new NonNullList<>();
        list.addAll(Collections.nCopies(size, Objects.requireNonNull(fill)));
        return list;
    }

    @Override
    public E set(int index, E element) {
        return super.set(index, Objects.requireNonNull(element));
    }
}
