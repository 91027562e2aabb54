package app.flow2;

import gn.i_2;

import kotlin.coroutines.CoroutineContext;

/** Flow that can build a variant of itself for a context, an int setting and a mode. */
public interface ChannelFlowFactory extends i_2 {
    /**
     * Returns a new flow configured for the given context, int setting and mode.
     */
    i_2 createFlow(CoroutineContext ctx, int i, fn.a_2 mode);
}
