package app.audio;

/**
 * Keeps a final reference to the fragment it was created with.
 */
public class ListenerHolder implements c.a.b.o.a_2 {
    public final OnlineSongFragment2 fragment;

    public ListenerHolder(OnlineSongFragment2 onlineSongFragment2) {
        this.fragment = onlineSongFragment2;
    }
}
