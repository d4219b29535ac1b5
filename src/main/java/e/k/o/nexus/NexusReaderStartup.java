/*
 * Stores this task's hashCode in the reader's runCode, logs it, and then runs the reader loop with
 * the value read back from that field.
 */
package e.k.o.nexus;

import com.iqiyi.hcim.utils.L;

public class NexusReaderStartup implements Runnable {

    public final NexusReader reader;
    @Override
    public void run() {
        this.reader.runCode = hashCode();
        L.d("NexusReader startup, submit runCode: " + this.reader.runCode);

        this.reader.run(this.reader.runCode);
    }

    public NexusReaderStartup(NexusReader reader){
        this.reader = reader;
    }
}
