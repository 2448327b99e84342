/*
 * Queries an NTP server over UDP once per requestTime call and records the server's time estimate
 * together with the monotonic tick at which the reply arrived. requestTime builds a 48-byte client
 * packet and stamps its local send time through writeTimestamp. It then reads the server's 64-bit
 * timestamps back out of the same buffer through readTimestamp, which uses readUInt32 for each
 * 32-bit half. The two public fields are the shared state: both are written together only after a
 * successful exchange, and they keep their previous values when a request fails.
 */
package app.net.time;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpClient
{
	// estimated server time (ms) at the moment of lastSyncMillis
	public long	clockOffset;
	// System.nanoTime() in ms when the last response arrived
	public long	lastSyncMillis;

	/**
	 * Returns a server time in ms, not a difference. It held at lastSyncMillis, so the current
	 * server time is this value plus the ticks elapsed since then.
	 */
	public long getClockOffset()
	{
		return clockOffset;
	}

	public final long readUInt32(byte[] buffer, int offset)
	{
		int b1 = buffer[offset];
		int b2 = buffer[offset + 1];
		int b3 = buffer[offset + 2];
		int b4 = buffer[offset + 3];
		// Bytes are sign-extended to int, so a byte with its high bit set is mapped back into
		// 0..255: 0xFF reads as -1, and (-1 & 0x7F) + 0x80 gives 255.
		b1 = ((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1;
		b2 = ((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2;
		b3 = ((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3;
		b4 = ((b4 & 0x80) == 0x80) ? (b4 & 0x7F) + 0x80 : b4;
		// Big-endian assembly in long keeps values at or above 2^31 positive.
		return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + (long) b4;
	}

	public final void writeTimestamp(byte[] buffer, int offset, long time)
	{
		long seconds = time / 1000L;
		long milliseconds = time - seconds * 1000L;

		seconds += 0x83AA7E80L; // seconds from 1900 to 1970

		buffer[offset++] = (byte) (seconds >> 24);
		buffer[offset++] = (byte) (seconds >> 16);
		buffer[offset++] = (byte) (seconds >> 8);
		buffer[offset++] = (byte) (seconds >> 0);

		// Turns the ms remainder into a 32-bit binary fraction of a second, e.g. 500 ms gives 500
		// * 2^32 / 1000 = 0x80000000.
		long fraction = milliseconds * 0x100000000L / 1000L;

		buffer[offset++] = (byte) (fraction >> 24);
		buffer[offset++] = (byte) (fraction >> 16);
		buffer[offset++] = (byte) (fraction >> 8);

		// Random low byte of the fraction
		long v = (long) (Math.random() * 0xFF);
		buffer[offset] = (byte) v;
	}

	public boolean requestTime(String host, int timeout)
	{
		DatagramSocket socket = null;
		try
		{
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			InetAddress address = InetAddress.getByName(host);
			// Byte 0 is set below, and writeTimestamp fills the transmit slot at offset 40.
			byte[] buffer = new byte[48];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
			// LI = 0, version = 3, mode = 3 (client)
			buffer[0] = 0x1B;
			long requestTime = System.currentTimeMillis();
			long requestTicks = System.nanoTime() / 1000000L;

			writeTimestamp(buffer, 40, requestTime);

			socket.send(request);

			// The reply is read into the same buffer, so the server's fields overwrite the
			// request.
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);

			socket.receive(response);

			// Elapsed time comes from nanoTime, so a wall-clock change during the exchange does
			// not skew the round trip.
			long responseTicks = System.nanoTime() / 1000000L;
			long responseTime = requestTime + (responseTicks - requestTicks);
			long roundTripTime = responseTicks - requestTicks;

			socket.close();

			// Offsets 24, 32 and 40 hold the originate, receive and transmit timestamps written by
			// the server.
			long originateTime = readTimestamp(buffer, 24);
			long receiveTime = readTimestamp(buffer, 32);
			long transmitTime = readTimestamp(buffer, 40);

			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2L;

			// The server's transmit time plus half the round trip estimates server time at
			// arrival, e.g. transmit 1000 ms with a 40 ms round trip gives 1020.
			this.clockOffset = transmitTime + roundTripTime / 2L;
			this.lastSyncMillis = responseTicks;
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (socket != null)
				socket.close();
		}

		// Reached after any exception, including a receive timeout, and the fields keep their old
		// values.
		return false;
	}

	public long getLastSyncMillis()
	{
		return lastSyncMillis;
	}

	public final long readTimestamp(byte[] buffer, int offset)
	{
		long seconds = readUInt32(buffer, offset);
		long fraction = readUInt32(buffer, offset + 4);
		// Subtracts the same 1900-to-1970 offset that writeTimestamp adds and turns the fraction
		// back into ms, e.g. 0x80000000 gives 500.
		return (seconds - 2208988800L) * 1000L + (fraction * 1000L / 0x100000000L);
	}
}
