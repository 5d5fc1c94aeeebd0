/*
 * Groups holders that each keep one value through the inherited get and _set. The int and bool
 * holders return 0 or false when the stored value is null, while SingleObjectHolder returns the
 * null itself.
 */
package ca.dalrerix.agnos.sdk.ola.utils

class Holders
{
	class SingleObjectHolder<T>(value: T? = null) : _SingleObjectHolder<T>(value)
	{
		public override fun get(): T?
		{
			return super.get()
		}

		fun set(value: T)
		{
			_set(value)
		}
	}

	class RawIntHolder(value: Int) : _SingleObjectHolder<Int>(value)
	{
		fun set(value: Int)
		{
			_set(value)
		}

		public override fun get() : Int
		{
			return super.get() ?: 0
		}
	}

	class RawBoolHolder(value: Boolean) : _SingleObjectHolder<Boolean>(value)
	{
		public override fun get() : Boolean
		{
			return super.get() ?: false
		}

		public fun set(value: Boolean)
		{
			_set(value)
		}
	}
}
