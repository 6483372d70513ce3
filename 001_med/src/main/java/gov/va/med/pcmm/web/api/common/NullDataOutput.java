package gov.va.med.pcmm.web.api.common;

import java.io.DataOutput;

/**
 * A {@link DataOutput} that discards everything written to it. Writing an object graph to it (e.g. with Jackson's
 * {@code ObjectMapper.writeValue(DataOutput, Object)}) walks the whole graph, which loads its lazy associations,
 * without building any output.
 */
public class NullDataOutput implements DataOutput {

	@Override
	public void write(int b) {
	}

	@Override
	public void write(byte[] b) {
	}

	@Override
	public void write(byte[] b, int off, int len) {
	}

	@Override
	public void writeBoolean(boolean v) {
	}

	@Override
	public void writeByte(int v) {
	}

	@Override
	public void writeShort(int v) {
	}

	@Override
	public void writeChar(int v) {
	}

	@Override
	public void writeInt(int v) {
	}

	@Override
	public void writeLong(long v) {
	}

	@Override
	public void writeFloat(float v) {
	}

	@Override
	public void writeDouble(double v) {
	}

	@Override
	public void writeBytes(String s) {
	}

	@Override
	public void writeChars(String s) {
	}

	@Override
	public void writeUTF(String s) {
	}
}
