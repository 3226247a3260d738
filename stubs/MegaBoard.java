/*
 * Stand-in for a MEGA board (one timer), a device not rebuilt here: on the Client's port on the
 * loopback address only, it keeps what writes set, answers reads from that and prints a line a
 * request of what it shows. Run: java -cp target/classes stubs/MegaBoard.java
 */
package stubs;

import info.jalralor.mega.net.Client;
import info.jalralor.mega.net.ModePacket;
import info.jalralor.mega.net.Packet;
import info.jalralor.mega.net.TimeParser;
import info.jalralor.mega.net.TimerConfig;
import info.jalralor.mega.net.TimerConfigField;
import info.jalralor.mega.net.TimerConfigPacket;
import info.jalralor.mega.net.TimerState;
import info.jalralor.mega.net.TransientNumberPacket;
import info.jalralor.mega.net.TransientStringPacket;
import info.jalralor.mega.net.ValuePacket;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;

public class MegaBoard {
    public static int mode;
    public static final int[] numbers = new int[8];
    public static final String[] strings = {"", "", "", "", "", "", "", ""};
    public static final byte[] formats = new byte[8];
    /** Current, start and stop values, flags and state: the TimerConfigField bits in order. */
    public static final int[] timer = new int[5];
    public static long brightness = 50;
    /** Seconds the board's clock is ahead of this computer's. */
    public static long clockOffset;
    public static int sirens;
    private static long lastTick = System.currentTimeMillis() / 10;

    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(Client.PORT, 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket socket = server.accept()) {
                    Packet answer = answer((Packet)new ObjectInputStream(socket.getInputStream()).readObject());
                    ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                    out.writeObject(answer);
                    out.flush();
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }
    }

    private static Packet answer(Packet request) {
        tick();
        Packet.Command command = request.getCommand();
        boolean write = command.name().startsWith("SET");
        switch (command) {
            case GET_MODE, SET_MODE -> {
                request = new ModePacket(command, mode, write ? ((ModePacket)request).getNewMode() : mode);
                mode = ((ModePacket)request).getNewMode();
            }
            case GET_NUMBERS, SET_NUMBERS -> {
                TransientNumberPacket p = (TransientNumberPacket)request;
                for (int i = 0; i < p.getIndexes().length; i++) {
                    if (write) {
                        numbers[p.getIndexes()[i]] = p.getValues()[i];
                    }
                    p.getValues()[i] = numbers[p.getIndexes()[i]];
                }
            }
            case GET_STRINGS, SET_STRINGS -> {
                TransientStringPacket p = (TransientStringPacket)request;
                for (int i = 0; i < p.getIndexes().length; i++) {
                    int index = p.getIndexes()[i];
                    if (write) {
                        strings[index] = p.getStrings()[i];
                        formats[index] = p.getFormats()[i];
                    }
                    p.getStrings()[i] = strings[index];
                    p.getFormats()[i] = formats[index];
                }
            }
            case GET_TIMER, SET_TIMER -> {
                TimerConfigPacket p = (TimerConfigPacket)request;
                if (write) {
                    TimerConfig c = p.getConfigs()[0];
                    int[] values = {c.getCurrentValue(), c.getStartValue(), c.getStopValue(), c.getFlags(), c.getState()};
                    for (int bit = 0; bit < timer.length; bit++) {
                        timer[bit] = (c.getFields() >> bit & 1) != 0 ? values[bit] : timer[bit];
                    }
                }
                request = new TimerConfigPacket(command, p.getIndex(), new TimerConfig(timer[0], timer[1], timer[2],
                        (byte)timer[3], (byte)timer[4], TimerConfigField.ALL.getValue()));
            }
            case SIREN -> sirens++;
            case GET_BRIGHTNESS, SET_BRIGHTNESS -> {
                brightness = write ? ((ValuePacket)request).getValue() : brightness;
                request = new ValuePacket(command, brightness);
            }
            default -> {
                long now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC);
                clockOffset = write ? ((ValuePacket)request).getValue() - now : clockOffset;
                request = new ValuePacket(command, now + clockOffset);
            }
        }
        System.out.println(command + ": режим " + mode + ", числа " + Arrays.toString(numbers) + ", строки " + Arrays.toString(strings)
                + ", таймер " + TimeParser.formatTime(timer[0] / 100) + ", яркость " + brightness + "%, часы "
                + LocalDateTime.now().plusSeconds(clockOffset).withNano(0));
        return request;
    }

    /** Moves a running timer towards its stop value by the hundredths gone since the last request. */
    private static void tick() {
        long now = System.currentTimeMillis() / 10;
        int elapsed = (int)(now - lastTick);
        lastTick = now;
        boolean up = timer[2] >= timer[0];
        if (timer[4] == TimerState.RUNNING.getValue()) {
            timer[0] += up ? elapsed : -elapsed;
            if (up ? timer[0] >= timer[2] : timer[0] <= timer[2]) {
                timer[0] = timer[2];
                timer[4] = TimerState.STOPPED.getValue();
                if ((timer[3] & TimerConfig.ENABLE_SIREN) != 0) {
                    sirens++;
                    System.out.println("Таймер дошёл до " + TimeParser.formatTime(timer[2] / 100) + ": СИРЕНА");
                }
            }
        }
    }
}
