// Stand-in for the controller library's I/O event listener.
package com.integ.janoslib.iolog;

public interface IoChannelLogListener {
	void onIoChannelEvent(IoChannelEvent ioEvent);
}
