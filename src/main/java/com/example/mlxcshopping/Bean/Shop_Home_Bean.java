/*
 * Pairs an int image value with an int position, both fixed in the constructor since there are no
 * setters.
 */
package com.example.mlxcshopping.Bean;

public class Shop_Home_Bean {
    private int image;
    private int position;

    public Shop_Home_Bean(int image, int position) {
        this.image = image;
        this.position = position;
    }

    public int getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }
}
