// Stand-in for the buy-channel (attribution) SDK: the listener told when the buy channel arrives.
package g.h.a.c;

public interface f_2 {
    void a(String buyChannel);
}
