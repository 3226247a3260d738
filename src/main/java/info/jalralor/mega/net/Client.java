/*
 * Turns each board operation into one Packet and hands it to send, the only method that touches
 * the network. Its task connects to the device's address on PORT, writes the request by Java
 * serialization, reads one Packet back, closes the socket, and posts the answer or the exception
 * to the JavaFX thread. Reads carry zero-filled or empty arrays, one slot per index, for the
 * answer to fill.
 */
package info.jalralor.mega.net;

import static info.jalralor.mega.net.Packet.Command.*;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.application.Platform;

/**
 * One TCP connection a request, objects both ways; requests run in order on one daemon thread, and
 * the handlers on the JavaFX thread, where a null handler ignores that outcome.
 */
public final class Client {
    public static final int PORT = 20615;
    /**
     * Bounds the connect and each blocking read, so a board that stays silent fails its request
     * within about a second per step instead of holding the queue.
     */
    private static final int TIMEOUT_MS = 1000;
    private static final Client INSTANCE = new Client();

    /**
     * With one worker, a request starts only after every earlier one has ended, so a board that
     * times out delays all later requests, even those to other boards.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    private Client() {
    }

    public static Client getInstance() {
        return INSTANCE;
    }

    public void send(DeviceId device, Packet request, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        executor.execute(() -> {
            try (Socket socket = new Socket()) {
                // The device is dereferenced inside the task's try, so a null DeviceId ends as a
                // NullPointerException passed to errorHandler rather than thrown to the caller.
                socket.connect(new InetSocketAddress(device.getAddress(), PORT), TIMEOUT_MS);
                socket.setSoTimeout(TIMEOUT_MS);
                // ObjectInputStream's constructor blocks until it reads the peer's stream header,
                // so the request and its header are written and flushed before the answer's input
                // stream is opened.
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.writeObject(request);
                out.flush();
                Packet answer = (Packet)new ObjectInputStream(socket.getInputStream()).readObject();
                if (receiveHandler != null) {
                    Platform.runLater(() -> receiveHandler.handle(answer));
                }
            } catch (Exception e) {
                // Every Exception lands here, including refused connections, timeouts,
                // deserialization errors and a non-Packet answer failing the cast, so nothing
                // escapes the task and the worker goes on with later requests.
                if (errorHandler != null) {
                    Platform.runLater(() -> errorHandler.handle(e));
                }
            }
        });
    }

    public void getMode(DeviceId device, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new ModePacket(GET_MODE, 0, 0), receiveHandler, errorHandler);
    }

    public void setMode(DeviceId device, int mode, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new ModePacket(SET_MODE, 0, mode), receiveHandler, errorHandler);
    }

    public void getTransientNumber(DeviceId device, short[] indexes, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new TransientNumberPacket(GET_NUMBERS, indexes, new int[indexes.length]), receiveHandler, errorHandler);
    }

    public void setTransientNumber(DeviceId device, short[] indexes, int[] values, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new TransientNumberPacket(SET_NUMBERS, indexes, values), receiveHandler, errorHandler);
    }

    public void getTransientString(DeviceId device, byte[] indexes, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new TransientStringPacket(GET_STRINGS, indexes, new byte[indexes.length], new String[indexes.length]),
                receiveHandler, errorHandler);
    }

    public void setTransientString(DeviceId device, byte[] indexes, byte[] formats, String[] strings,
            ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new TransientStringPacket(SET_STRINGS, indexes, formats, strings), receiveHandler, errorHandler);
    }

    public void getTimerConfig(DeviceId device, short index, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new TimerConfigPacket(GET_TIMER, index), receiveHandler, errorHandler);
    }

    public void setTimerConfig(DeviceId device, short index, TimerConfig config, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        send(device, new TimerConfigPacket(SET_TIMER, index, config), receiveHandler, errorHandler);
    }

    public void startTimer(DeviceId device, short index, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        // The field mask is STATE alone (1 << 4 = 16), so of this config the write names only the
        // state, RUNNING (1), as changed.
        TimerConfig c = new TimerConfig(0, 0, 0, (byte)0, TimerState.RUNNING.getValue(), TimerConfigField.STATE.getValue());
        setTimerConfig(device, index, c, receiveHandler, errorHandler);
    }

    public void pauseTimer(DeviceId device, short index, ReceiveHandler receiveHandler, ErrorHandler errorHandler) {
        TimerConfig c = new TimerConfig(0, 0, 0, (byte)0, TimerState.STOPPED.getValue(), TimerConfigField.STATE.getValue());
        setTimerConfig(device, index, c, receiveHandler, errorHandler);
    }

    public void triggerSiren(DeviceId device, int siren) {
        // Both handlers are null, so neither the answer nor a failure is reported to anyone.
        send(device, new ValuePacket(SIREN, siren), null, null);
    }
}
