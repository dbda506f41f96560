/*
 * String-keyed map of mixed-type values with typed getters that fall back to a caller default.
 * Writes go through setValue, which stores the value and then notifies the native bridge of the
 * change.
 */
package com.galvera.Galvera.data;

import com.galvera.Galvera.communication.GalveraNativeBridge;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class ValueStore
{
	/**
	 * Public and unguarded. Writing to the map directly skips the native change notification that
	 * setValue sends.
	 */
	public Map<String, Object> values;

	public ValueStore()
	{
		this.values = new HashMap<String, Object>();
	}

	/**
	 * The cast must match the stored boxed type exactly: a stored Double or Integer throws
	 * ClassCastException, which is caught, so the default is returned.
	 */
	public final float getFloat(String key, float defValue)
	{
		float result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (Float)this.values.get(key);
			}
		}
		catch (Exception e)
		{

		}

		return result;
	}

	public final int getInt(String key, int defValue)
	{
		int result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				// A stored Long is not an Integer, so storing 5L and calling getInt("k", 0)
				// returns 0. A stored null fails to unbox and also gives the default.
				result = (Integer)this.values.get(key);
			}
		}
		catch (Exception e)
		{

		}

		return result;
	}

	public final long getLong(String key, long defValue)
	{
		long result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (Long)this.values.get(key);
			}
		}
		catch (Exception e)
		{

		}

		return result;
	}

	public final String getString(String key, String defValue)
	{
		String result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				// A stored null casts to String without error, so a key mapped to null returns
				// null, not defValue.
				result = (String)this.values.get(key);
			}
		}
		catch (Exception e)
		{

		}

		return result;
	}

	public final ByteBuffer getByteBuffer(String key, ByteBuffer defValue)
	{
		ByteBuffer result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (ByteBuffer)this.values.get(key);
			}
		}
		catch (Exception e)
		{

		}

		return result;
	}

	/**
	 * Any value type is accepted. The native event fires after the map update, so a listener that
	 * reads back the key sees the new value.
	 */
	public final void setValue(String key, Object value)
	{
		this.values.put(key, value);
		GalveraNativeBridge.storeKeyChangedEvent(key, value);
	}

	public final boolean getBoolean(String key, boolean defValue)
	{
		boolean result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (Boolean) this.values.get(key);
			}
		}
		catch (Exception e)
		{
		}

		return result;
	}

	public final float[] getFloatArray(String key, float[] defValue)
	{
		float[] result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (float[]) this.values.get(key);
			}
		}
		catch (Exception e)
		{
		}

		return result;
	}

	public final int[] getIntArray(String key, int[] defValue)
	{
		int[] result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (int[]) this.values.get(key);
			}
		}
		catch (Exception e)
		{
		}

		return result;
	}

	public final long[] getLongArray(String key, long[] defValue)
	{
		long[] result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (long[]) this.values.get(key);
			}
		}
		catch (Exception e)
		{
		}
		return result;
	}

	public final Object[] getObjectArray(String key, Object[] defValue)
	{
		Object[] result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (Object[]) this.values.get(key);
			}
		}
		catch (Exception e)
		{
		}

		return result;
	}

	public final String[] getStringArray(String key, String[] defValue)
	{
		String[] result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (String[]) this.values.get(key);
			}
		}
		catch (Exception e)
		{
		}

		return result;
	}

	public final boolean[] getBooleanArray(String key, boolean[] defValue)
	{
		boolean[] result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = (boolean[]) this.values.get(key);
			}
		}
		catch (Exception e)
		{
		}

		return result;
	}

	/**
	 * Returns the stored value whatever its type, including null, and returns defValue only when
	 * the key is absent.
	 */
	public final Object getObject(String key, Object defValue)
	{
		Object result = defValue;

		try
		{
			if (this.values.containsKey(key))
			{
				result = this.values.get(key);
			}
		}
		catch (Exception e)
		{

		}

		return result;
	}

	@Override
	public final String toString()
	{
		return values.toString();
	}
}
