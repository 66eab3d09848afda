// Scanner plugin's result step: sends the barcodes as a "barcode" event on the scanner event channel.
package scanner;

import app.core.ChannelHandler;

import com.google.mlkit.vision.barcode.Barcode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultForwarder {
    private final ChannelHandler events;

    public ResultForwarder(ChannelHandler events) {
        this.events = events;
    }

    public void invoke(Object barcodes) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (Barcode barcode : (List<Barcode>) barcodes) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("rawValue", barcode.rawValue);
            item.put("format", barcode.format);
            data.add(item);
        }
        HashMap<String, Object> event = new HashMap<>();
        event.put("name", "barcode");
        event.put("data", data);
        events.postToMainThread(event);
    }
}
