/*
 * Holds one order line as a name, an int ea, a double price and an options string. No method
 * combines them.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 주문 상품
 */
public class OrderItemDto implements Serializable {

    private String name;
    private int ea;
    /**
     * price is a double and nothing here multiplies it by ea, so this object never holds a line
     * total.
     */
    private double price;
    private String options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEa() {
        return ea;
    }

    public void setEa(int ea) {
        this.ea = ea;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
