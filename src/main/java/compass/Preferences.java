package compass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Settings shared by all screens, kept as one record in a MIDP record store. RecalcSunMoon is a
 * run-time flag and is not stored.
 */
public class Preferences {
    private static final String storeName = "Preferences";

    // Signed total minutes, north and east positive. 0 and 0 count as unset.
    public short LatMinutes = 0;
    public short LongMinutes = 0;
    // Minutes from UTC; 32767 selects the device's own time zone.
    public short TimeOffset = 32767;
    public short ScreenTop = 0;
    public short PrayerFocus = 0;
    public boolean ScreenDown = false;
    public boolean RecalcSunMoon = false;
    // Defaults from SetDisplayOptions' list: light blue by day, grey by night.
    public int DayColour = 0xFFFF;
    public int NightColour = 0x808080;

    public Preferences() {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(
                        new ByteArrayInputStream(store.getRecord(1)));
                    LatMinutes = in.readShort();
                    LongMinutes = in.readShort();
                    TimeOffset = in.readShort();
                    ScreenTop = in.readShort();
                    PrayerFocus = in.readShort();
                    ScreenDown = in.readBoolean();
                    DayColour = in.readInt();
                    NightColour = in.readInt();
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        }
    }

    public void Save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(LatMinutes);
            out.writeShort(LongMinutes);
            out.writeShort(TimeOffset);
            out.writeShort(ScreenTop);
            out.writeShort(PrayerFocus);
            out.writeBoolean(ScreenDown);
            out.writeInt(DayColour);
            out.writeInt(NightColour);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
                if (store.getNumRecords() > 0)
                    store.setRecord(1, record, 0, record.length);
                else
                    store.addRecord(record, 0, record.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        }
    }
}
