/*
 * Builds a leaderboard sub-page. It asks the server for the top list, tagged with the current
 * user's id, and fills a table with one styled row per returned entry. The empty table and the
 * back button are laid out at once in the constructor, and the rows are added later when the HTTP
 * reply arrives. The reply is parsed on the network callback thread, but every actor is created
 * inside Gdx.app.postRunnable, so the scene graph is only touched on the render thread. If the
 * request fails or is cancelled, the table stays empty.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.quanetro.gamblerpg.FlatColors;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

import java.math.BigDecimal;

public class LeaderboardPage extends SubPage {

    public LeaderboardPage(Table parentPage, String name, String style) {
        super(parentPage, name, "Richest players",style);
        // The title image is shrunk to zero and removed, so the heading shows only its text.
        title.getImageCell().size(0);
        title.getImage().remove();

        // Holds the leaderboard rows. It is added to the page below before any rows exist and is
        // filled later from the render thread.
        Table top = new Table();

        Gdx.net.sendHttpRequest(GambleRPG.quanetroAPI("top","my="+GameScreen.user_id), new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                System.out.println(result);
                JsonReader reader = new JsonReader();
                final JsonValue jsonValue = reader.parse(result);

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are built for every entry except the last two, and each decrement
                        // is guarded so the count never goes below zero. For example, 12 entries
                        // give 10 rows, and 1 or 2 entries give none.
                        int size = jsonValue.size;

                        if (size>0)
                        size--;
                        if (size>0)
                        size--;

                        for(int i = 0; i < size; i++)
                        {
                            Table rowTable = new Table();
                            // Even indexes (the 1st, 3rd and later rows) get lb1 and odd indexes
                            // get lb0, which gives alternating stripes.
                            if ((i+1)%2==0)
                            {
                                rowTable.setBackground(TextureManager.lb0);
                            }else{
                                rowTable.setBackground(TextureManager.lb1);
                            }
                            Table num = new Table();
                            Label position = new Label(jsonValue.get(i).getInt("position")+"", TextureManager.label_18);

                            // The first three rows get medal backgrounds, and only the first two
                            // also switch the position number to black.
                            if (i == 0)
                            {
                                num.setBackground(TextureManager.medal0);
                                position.setColor(Color.BLACK);
                            }
                            if (i == 1)
                            {
                                num.setBackground(TextureManager.medal1);
                                position.setColor(Color.BLACK);
                            }
                            if (i == 2)
                            {
                                num.setBackground(TextureManager.medal2);
                            }

                            num.add(position).expand();
                            rowTable.add(num).size(34* GambleRPG.SCALE_Y).pad(3*GambleRPG.SCALE_Y).padLeft(6*GambleRPG.SCALE_Y);

                            Label name = new Label(jsonValue.get(i).getString("name")+"", TextureManager.label_24);
                            rowTable.add(name).expand().left();

                            // Coins arrive as a string and are parsed into a BigDecimal before
                            // formatting, so large values keep full precision. A string that is
                            // not a number makes the BigDecimal constructor throw
                            // NumberFormatException here, on the render thread.
                            Label coins = new Label(GameScreen.getDisplayDiamonds(new BigDecimal(jsonValue.get(i).getString("coins"))), TextureManager.label_24);
                            coins.setAlignment(Align.center);
                            rowTable.add(coins).expand().right().width(300*GambleRPG.SCALE_Y);

                            // The row whose id equals the current user's id is highlighted in
                            // green.
                            if (jsonValue.get(i).getInt("id") == GameScreen.user_id)
                            {
                                name.setColor(FlatColors.GREEN);
                                coins.setColor(FlatColors.GREEN);
                            }
                            top.add(rowTable).expandX().fillX().height(50* GambleRPG.SCALE_Y);
                            top.row();
                        }
                        // A final empty expanding cell takes the spare height, so the rows stay
                        // packed at the top.
                        top.add().expand().top();
                    }
                });
            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });


        add(top).expand().fill().pad(25* GambleRPG.SCALE_Y);
        row();
        add(getBack()).expand().fillX().center().bottom().pad(0,GambleRPG.getResponsiveWidth(50),0,GambleRPG.getResponsiveWidth(50)).
                padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);
        top();
        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
    }
}
