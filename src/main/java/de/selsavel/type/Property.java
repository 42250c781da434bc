/*
 * Describes a property as an id plus a domain and a range, each a dimension with a unit, and
 * optional display symbols. Instances start writable, while clone yields a read-only copy whose
 * setters throw until setWritable(true) is called. Equality and hashing use the id, dimensions and
 * units but ignore the symbols and the writable flag.
 */
package de.selsavel.type;

import java.io.Serializable;

public class Property implements Cloneable,Serializable {
   private static final long serialVersionUID = 6178709560166724273L;
   
   protected String id;
   protected PropertyUnit domainUnit;
   protected PropertyDimension domainDimension;
   protected PropertyUnit rangeUnit;
   protected PropertyDimension rangeDimension;
   
   protected String domainSymbol;
   protected String rangeSymbol;
   
   /**
    * Transient, so a deserialized instance comes back false and read-only, because field
    * initializers do not run during deserialization. toString marks a writable instance with " **"
    * after the id.
    */
   private transient boolean writeable = true;
   

   public Property() {
   }
   
   Property(String id) {
      this(id,null,null);
   }
   
   public Property(String key, String domainSymbol, String rangeSymbol) {
      this.id = key;
      // Null is allowed and makes the getter fall back to the dimension's default symbol; only an
      // empty string is rejected.
      if (domainSymbol != null && domainSymbol.isEmpty()) throw new IllegalArgumentException();
      if (rangeSymbol != null && rangeSymbol.isEmpty()) throw new IllegalArgumentException();
      this.domainSymbol = domainSymbol;
      this.rangeSymbol = rangeSymbol;
   }

   public String getId() {
      return this.id;
   }

   public PropertyDimension getDomainDimension() {
      return this.domainDimension;
   }

   public PropertyUnit getDomainUnit() {
      return this.domainUnit;
   }

   public PropertyDimension getRangeDimension() {
      return this.rangeDimension;
   }

   public PropertyUnit getRangeUnit() {
      return this.rangeUnit;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Uses the same fields as equals, so equal instances hash alike; the symbols stay out of
      // both.
      result = prime * result + (domainDimension == null ? 0 : domainDimension.hashCode());
      result = prime * result + (domainUnit == null ? 0 : domainUnit.hashCode());
      result = prime * result + (id == null ? 0 : id.hashCode());
      result = prime * result + (rangeDimension == null ? 0 : rangeDimension.hashCode());
      result = prime * result + (rangeUnit == null ? 0 : rangeUnit.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      if (getClass() != obj.getClass()) return false;
      Property other = (Property) obj;
      // Dimensions are enum constants, so != is an exact comparison.
      if (domainDimension != other.domainDimension) return false;
      if (domainUnit != other.domainUnit) return false;
      if (id == null) {
         if (other.id != null) return false;
      } else if (!id.equals(other.id)) return false;
      if (rangeDimension != other.rangeDimension) return false;
      if (rangeUnit != other.rangeUnit) return false;
      return true;
   }

   public void setDimensionInfo(PropertyDimension domainDimension, PropertyUnit domainUnit, PropertyDimension rangeDimension,
         PropertyUnit rangeUnit) {
      // Throws IllegalAccessError, an Error rather than an Exception, so catch blocks for
      // Exception will not see it.
      if (!this.writeable) throw new IllegalAccessError();
      this.domainDimension = domainDimension;
      this.domainUnit = domainUnit;
      this.rangeDimension = rangeDimension;
      this.rangeUnit = rangeUnit;      
   }
   
   @Override
   public Property clone() {
      // Builds a new plain Property instead of calling super.clone, so cloning a subclass instance
      // gives a Property and drops any subclass fields.
      Property result = new Property();
      result.domainDimension = this.domainDimension;
      result.domainUnit = this.domainUnit;
      result.id = this.id;
      result.rangeDimension = this.rangeDimension;
      result.rangeUnit = this.rangeUnit;
      result.domainSymbol = this.domainSymbol;
      result.rangeSymbol = this.rangeSymbol;
      // Cloned copies are read-only: setDomain, setRange and setDimensionInfo throw on them until
      // setWritable(true) is called.
      result.writeable = false;
      return result;
   }

   @Override
   public String toString() {
      // Example: id "p1", writable, with domain Time, range Speed and no units, gives "Property
      // [p1 **Time[null] -> Speed[null]".
      return "Property ["+this.id+(this.writeable?" **":" ")+this.domainDimension + "[" + this.domainUnit + "] -> " + this.rangeDimension + "[" + this.rangeUnit
            + "]";
   }

   /**
    * Returns this so setDomain and setRange can be chained on one instance.
    */
   public Property setRange(PropertyDimension rangeDimension, PropertyUnit rangeUnit) {
      if (!this.writeable) throw new IllegalAccessError();
      this.rangeDimension = rangeDimension;
      this.rangeUnit = rangeUnit;
      return this;
   }

   public Property setDomain(PropertyDimension domainDimension, PropertyUnit domainUnit) {
      if (!this.writeable) throw new IllegalAccessError();
      this.domainDimension = domainDimension;
      this.domainUnit = domainUnit;
      return this;
   }
   
   public void setWritable(boolean writable) {
      this.writeable = writable;
   }

   public String getDomainSymbol() {
      // When no explicit symbol was given, the domain dimension must be set, or this dereferences
      // null.
      if (this.domainSymbol == null) return this.domainDimension.getDefaultSymbol();
      return this.domainSymbol;
   }

   public String getRangeSymbol() {
      if (this.rangeSymbol == null) return this.rangeDimension.getDefaultSymbol();
      return this.rangeSymbol;
   }
   
   
}
