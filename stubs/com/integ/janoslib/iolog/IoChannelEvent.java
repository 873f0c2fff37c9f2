// Stand-in for the controller library's I/O event: an input (numbered from 1) and its new state.
package com.integ.janoslib.iolog;

public class IoChannelEvent {
	public final int Channel;
	public final boolean State;

	public IoChannelEvent(int channel, boolean state) {
		Channel = channel;
		State = state;
	}
}
