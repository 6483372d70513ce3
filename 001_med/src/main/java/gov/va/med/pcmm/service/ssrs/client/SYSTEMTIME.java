package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the wire order, with dayOfWeek between month and day; reordering the fields below
 * does not change it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SYSTEMTIME", propOrder = {
    "year",
    "month",
    "dayOfWeek",
    "day",
    "hour",
    "minute",
    "second",
    "milliseconds"
})
public class SYSTEMTIME {

    // With no XmlElement annotations, each element is named after its field, for example year.
    protected short year;
    // Each value is a short, from -32768 to 32767; a missing element reads as 0.
    protected short month;
    protected short dayOfWeek;
    protected short day;
    protected short hour;
    protected short minute;
    protected short second;
    protected short milliseconds;

    /**
     * Gets the value of the year property.
     * 
     */
    public short getYear() {
        return year;
    }

    /**
     * Sets the value of the year property.
     * 
     */
    public void setYear(short value) {
        this.year = value;
    }

    /**
     * Gets the value of the month property.
     * 
     */
    public short getMonth() {
        return month;
    }

    /**
     * Sets the value of the month property.
     * 
     */
    public void setMonth(short value) {
        // Setters store the value without range checks, so a month of 13 is accepted.
        this.month = value;
    }

    /**
     * Gets the value of the dayOfWeek property.
     * 
     */
    public short getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Sets the value of the dayOfWeek property.
     * 
     */
    public void setDayOfWeek(short value) {
        // dayOfWeek is set apart from year, month and day; nothing keeps them consistent.
        this.dayOfWeek = value;
    }

    /**
     * Gets the value of the day property.
     * 
     */
    public short getDay() {
        return day;
    }

    /**
     * Sets the value of the day property.
     * 
     */
    public void setDay(short value) {
        this.day = value;
    }

    /**
     * Gets the value of the hour property.
     * 
     */
    public short getHour() {
        return hour;
    }

    /**
     * Sets the value of the hour property.
     * 
     */
    public void setHour(short value) {
        this.hour = value;
    }

    /**
     * Gets the value of the minute property.
     * 
     */
    public short getMinute() {
        return minute;
    }

    /**
     * Sets the value of the minute property.
     * 
     */
    public void setMinute(short value) {
        this.minute = value;
    }

    /**
     * Gets the value of the second property.
     * 
     */
    public short getSecond() {
        return second;
    }

    /**
     * Sets the value of the second property.
     * 
     */
    public void setSecond(short value) {
        this.second = value;
    }

    /**
     * Gets the value of the milliseconds property.
     * 
     */
    public short getMilliseconds() {
        return milliseconds;
    }

    /**
     * Sets the value of the milliseconds property.
     * 
     */
    public void setMilliseconds(short value) {
        this.milliseconds = value;
    }

}
